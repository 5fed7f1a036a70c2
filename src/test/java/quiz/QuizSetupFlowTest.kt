package quiz

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.Dashboard
import testsupport.StandInAccount

/** J22, J25: a study tab set-up card opens its sheet and its start button starts the quiz. */
@RunWith(RobolectricTestRunner::class)
class QuizSetupFlowTest {
    @get:Rule
    val account = StandInAccount()

    /** Opens the card's sheet, taps its start button (a field of the sheet's binding), returns the quiz's question count. */
    private fun start(dashboard: Dashboard, card: Int, button: String): Int {
        dashboard.click(card)
        // The quiz left unfinished before: start the new one.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(2131362848)?.performClick()
        dashboard.settle()
        val sheet = dashboard.activity.supportFragmentManager.findFragmentByTag("RalroTecBottomSheet")!!
        val binding = sheet.javaClass.getMethod("getBinding").invoke(sheet)
        (binding.javaClass.getField(button).get(binding) as View).performClick()
        dashboard.settle()
        assertEquals(R.id.takeQuizFragment, dashboard.activity.navController.currentDestination?.id)
        val count = dashboard.view<ViewPager2>(R.id.take_quiz_question_pager).adapter!!.itemCount
        dashboard.activity.onBackPressedDispatcher.onBackPressed()
        dashboard.settle()
        assertEquals(R.id.dashboardFragment, dashboard.activity.navController.currentDestination?.id)
        return count
    }

    @Test
    fun theTimedAndBuildYourOwnSetUpsStartTheirQuizzes() {
        val dashboard = Dashboard(account)
        dashboard.settle()
        assertEquals(10, start(dashboard, 2131363050, "closeButton"))
        assertEquals(10, start(dashboard, 2131362518, "button"))
    }
}
