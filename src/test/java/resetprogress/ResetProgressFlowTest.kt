/*
 * Drives the launch activity through the Dashboard helper to take a Quick 10, reset progress from
 * exam settings and confirm it. It then checks that the server holds no quizzes and that the
 * review tab shows only its empty-state row, both after a fresh start and after switching to
 * another exam version. The helpers find dialogs and sheets by walking nested child fragment
 * managers and tap settings rows by action id. Where loading runs asynchronously they poll with
 * settle or looper idling for up to fifty rounds. resetProgress opens the settings tab itself and
 * pops back at the end.
 */
package resetprogress

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.home.model.IconRow
import app.home.model.SettingsFragment
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.settings.examsettings.ExamSettingsFragment
import com.google.android.material.tabs.TabLayout
import exam.selection.ZaldeNixFragment
import exam.selection.examList
import exam.selection.versionList
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import review.ReviewView
import testsupport.Dashboard
import testsupport.StandInAccount
import java.util.concurrent.TimeUnit

/** J41: reset progress from exam settings, confirmed: the answered questions are gone, here and on the server. */
@RunWith(RobolectricTestRunner::class)
class ResetProgressFlowTest {
    @get:Rule
    val account = StandInAccount()

    /**
     * Depth-first search: the fragment tagged SimpleDialog in this manager, then each child
     * fragment's manager in turn; null when none is found.
     */
    private fun FragmentManager.dialog(): SimpleDialogFragment? = findFragmentByTag("SimpleDialog") as? SimpleDialogFragment
        ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.dialog() }

    /**
     * Same recursive search by class: the first fragment of the type at this level wins before any
     * nested manager is looked at.
     */
    private fun <T : Fragment> FragmentManager.shown(type: Class<T>): T? = fragments.filterIsInstance(type).firstOrNull()
        ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.shown(type) }

    /** Opens the settings tab and taps the row whose action is [rowId]. */
    private fun Dashboard.tapRow(rowId: Int) {
        selectTab(3)
        val settings = tab<SettingsFragment>()
        // The position is looked up again on each call because the adapter's list may still be
        // filling; -1 means the row is not there yet.
        fun position() = settings.tabListAdapter.currentList.indexOfFirst { (it as? IconRow)?.actionId == rowId }
        // Settles up to fifty times while the row is missing; if it never appears, position stays
        // -1 and the !! below throws.
        repeat(50) { if (position() < 0) settle() }
        val position = position()
        // Scrolling first gives the row a view holder, since RecyclerView binds holders only for
        // laid-out positions.
        settings.binding.list.scrollToPosition(position)
        idle()
        settings.binding.list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Button>(2131362139)!!.performClick()
        idle()
    }

    /** Exam settings' reset progress, confirmed; then back to the dashboard. */
    private fun Dashboard.resetProgress() {
        // Opens exam settings by its row id, presses the footer button and confirms in the dialog,
        // then settles so the reset finishes before going back.
        tapRow(2131362950)
        screen<ExamSettingsFragment>().binding.footerButton.performClick()
        idle()
        // The dialog can sit in any nested fragment manager, so the search starts from the
        // activity's own manager.
        activity.supportFragmentManager.dialog()!!.requireView().findViewById<Button>(2131362260)!!.performClick()
        settle()
        activity.navController.popBackStack()
        idle()
    }

    /**
     * Collects the text of every TextView under a view by recursing through groups; other views
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Clicks the first touchable of the first attached row whose texts contain the given text;
     * only laid-out children are searched, and first throws when none match.
     */
    private fun Dashboard.tapCard(list: RecyclerView, text: String) {
        (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).any { text in it } }.touchables.first().performClick()
        idle()
    }

    /** Switches to the sample exam's version [version] through the settings tab's switch-exam sheet, until it is loaded. */
    private fun Dashboard.switchToVersion(version: String) {
        tapRow(2131362944)
        // The switch-exam sheet is found by class across nested managers once the row tap has
        // opened it.
        val sheet = activity.supportFragmentManager.shown(ZaldeNixFragment::class.java)!!
        tapCard(sheet.binding.examList, "FESC")
        // The loading button is pressed twice: after the exam card to reach the version list, and
        // after the version card to load it.
        sheet.binding.loadingButton!!.binding.primaryView.performClick()
        idle()
        tapCard(sheet.binding.versionList, version)
        sheet.binding.loadingButton!!.binding.primaryView.performClick()
        // The sheet goes away once loading ends, so settling continues while it is still added, up
        // to fifty times.
        repeat(50) { if (sheet.isAdded) settle() }
    }

    /** The review tab's rows: 1 when nothing is answered (its empty-state row). */
    private fun reviewRows(activity: LaunchActivity): Int {
        // Selects the second tab, then polls, because the review fragment and its adapter exist
        // only after navigation settles.
        activity.findViewById<TabLayout>(2131362163)!!.getTabAt(1)!!.select()
        // Looked up again on each call through the nav container's primary fragment; null until a
        // single ReviewView with a created view exists.
        val list = {
            activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.primaryNavigationFragment!!
                .childFragmentManager.fragments.filterIsInstance<ReviewView>().singleOrNull()?.takeIf { it.view != null }?.binding?.recyclerView
        }
        // Each empty round sleeps 50 ms and drains the main looper, which gives background loading
        // real time to finish.
        repeat(50) { if ((list()?.adapter?.itemCount ?: 0) == 0) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        return list()!!.adapter!!.itemCount
    }

    @Test
    fun confirmingTheResetEmptiesTheReviewTab() {
        val dashboard = Dashboard(account)
        dashboard.takeQuick10()
        dashboard.click(R.id.action_button)
        dashboard.resetProgress()
        // The quiz taken before the reset is gone from the server as well.
        assertEquals(0, dashboard.serverQuizzes().size)

        dashboard.selectTab(1)
        dashboard.settle()
        // Nothing answered: only the tab's empty-state row.
        assertEquals(1, dashboard.tab<ReviewView>().binding.recyclerView.adapter!!.itemCount)

        // The next start loads the exam's files: the quizzes of before the reset stay gone.
        dashboard.activity.finish()
        // A new activity is built after the first finishes, so the review data comes from a fresh
        // load rather than memory.
        val next = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Waits up to six seconds for the session; an error is turned into completion, so the
        // assertion below decides the outcome.
        next.presenter.model.session.ignoreElement().onErrorComplete().blockingAwait(6, TimeUnit.SECONDS)
        dashboard.settle()
        assertEquals(1, reviewRows(next))
    }

    /** A version studied before the reset (its files hold the quiz) loads no answer of before the reset either. */
    @Test
    fun theResetReachesTheOtherVersionOfTheExam() {
        val dashboard = Dashboard.signUp(account)
        dashboard.takeQuick10()
        // Polls until the action button exists, since the results screen comes up asynchronously
        // after the quiz.
        repeat(50) { if (dashboard.activity.findViewById<View>(R.id.action_button) == null) dashboard.settle() }
        dashboard.click(R.id.action_button)
        dashboard.switchToVersion("1.0")
        // Version 1.0 first shows answered rows, so the reset later has something there to clear.
        assertEquals(true, reviewRows(dashboard.activity) > 1)
        dashboard.switchToVersion("2.0")
        dashboard.resetProgress()
        dashboard.switchToVersion("1.0")
        // The stored composite key confirms that version 1.0 is the one loaded before its review
        // rows are counted.
        assertEquals("E5C1F00D-0000-4000-8000-000000000001/1.0.0", account.examData.prefs.getString("CompositeKey", null))
        dashboard.settle()
        assertEquals(1, reviewRows(dashboard.activity))
    }
}
