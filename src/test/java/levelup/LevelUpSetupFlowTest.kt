package levelup

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.model.QuizMode
import app.stats.QuizHistoryQuizRow
import app.stats.StatsTabAdapter
import app.stats.StatsTabFragment
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Dashboard
import testsupport.StandInAccount
import java.time.Duration

/** J27: the study tab's Level Up card leads premium users to a Level Up quiz of the chosen subject; the subjects page resets the progress. */
@RunWith(RobolectricTestRunner::class)
class LevelUpSetupFlowTest {
    @get:Rule
    val account = StandInAccount()

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun bounds(view: View) = Rect(view.left, view.top, view.right, view.bottom)

    /** Opens the Level Up sheet, turns from "what to expect" to the subjects page and taps its row [row] (header first). */
    private fun tapSubjectsRow(dashboard: Dashboard, row: Int): LevelUpConfigFragment {
        dashboard.openCard(2131362767)
        val sheet = dashboard.activity.supportFragmentManager.findFragmentByTag("RalroTecBottomSheet") as LevelUpConfigFragment
        // The first page tells what to expect; the page number and the pages lie clear of the buttons.
        val expect = dashboard.activity.getString(R.string.level_up_what_to_expect_title)
        assertTrue(texts(sheet.binding!!.pager).any { it.text.toString() == expect && it.getGlobalVisibleRect(Rect()) })
        sheet.binding!!.closeButton.performClick()
        // The pager turns the page with an animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dashboard.settle()
        sheet.binding!!.apply {
            assertTrue(pager.bottom <= closeButton.top)
            assertFalse(Rect.intersects(bounds(titleText), bounds(closeButton)))
            assertFalse(Rect.intersects(bounds(titleText), bounds(pager)))
        }
        val page = (sheet.binding!!.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1) as SubjectsPageViewHolder
        page.binding.recyclerView.scrollToPosition(row)
        dashboard.idle()
        page.binding.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        dashboard.settle()
        return sheet
    }

    @Test
    fun eachNextTapOfAFreeUserOffersThePlans() {
        val dashboard = Dashboard.signUp(account)
        dashboard.openCard(2131362767)
        val fragments = dashboard.activity.supportFragmentManager
        val sheet = fragments.findFragmentByTag("RalroTecBottomSheet") as LevelUpConfigFragment
        // The plans, closed, are offered again by the next tap.
        repeat(2) {
            sheet.binding!!.closeButton.performClick()
            repeat(50) { if (fragments.findFragmentByTag("ChoosePlanFragment") == null) dashboard.settle() }
            (fragments.findFragmentByTag("ChoosePlanFragment") as DialogFragment).dismiss()
            repeat(20) { if (fragments.findFragmentByTag("ChoosePlanFragment") != null) dashboard.settle() }
        }
    }

    @Test
    fun theLevelUpCardStartsALevelUpQuizOfTheChosenSubjectAndTheSubjectsPageResetsTheProgress() {
        val dashboard = Dashboard.signUp(account)
        dashboard.buyPremium()
        tapSubjectsRow(dashboard, 1).binding!!.closeButton.performClick()
        dashboard.settle()
        assertEquals(R.id.takeQuizFragment, dashboard.activity.navController.currentDestination?.id)
        dashboard.answerAllAndSubmit()
        dashboard.settle()
        // The first subject row is the first subject by name.
        assertEquals("sub-rocks", dashboard.serverQuizzes().single { it.mode == QuizMode.LEVEL_UP }.levelSubjectId)
        dashboard.click(R.id.action_button)

        // The reset button follows the subject rows.
        val subjects = dashboard.serverUserData().subjectsWithLevels.size
        val sheet = tapSubjectsRow(dashboard, 1 + subjects)
        // The sheet closes once the server has reset the progress.
        repeat(20) { if (sheet.isAdded) dashboard.settle() }
        assertFalse(sheet.isAdded)
        val progress = dashboard.serverUserData().userExamMetadata
        assertEquals(listOf(1 to 0), progress.levelUpProgress!!.map { it.level to it.score }.distinct())
        assertEquals(1, progress.levelUpResetDates!!.size)

        // The quiz in the stats tab's history opens its results, whose Choose subjects opens the Level Up sheet on its subjects page.
        dashboard.selectTab(2)
        val history = dashboard.tab<StatsTabFragment>().binding.recyclerView
        repeat(50) { if ((history.adapter as StatsTabAdapter).currentList.none { it is QuizHistoryQuizRow }) dashboard.settle() }
        val row = (history.adapter as StatsTabAdapter).currentList.indexOfFirst { it is QuizHistoryQuizRow }
        history.scrollToPosition(row)
        dashboard.idle()
        history.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        dashboard.settle()
        assertEquals(R.id.quizResultsFragment, dashboard.activity.navController.currentDestination?.id)
        assertEquals("Choose subjects", dashboard.view<TextView>(R.id.review_button).text.toString())
        dashboard.click(R.id.review_button)
        dashboard.settle()
        val pages = (dashboard.activity.supportFragmentManager.findFragmentByTag("RalroTecBottomSheet") as LevelUpConfigFragment).binding!!.pager
        assertEquals(1, pages.adapter!!.itemCount)
        assertTrue((pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) is SubjectsPageViewHolder)
    }
}
