package resetprogress

import android.widget.Button
import androidx.fragment.app.FragmentManager
import app.home.model.IconRow
import app.home.model.SettingsFragment
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.settings.examsettings.ExamSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import review.ReviewView
import testsupport.Dashboard
import testsupport.StandInAccount

/** J41: reset progress from exam settings, confirmed: the answered questions are gone, here and on the server. */
@RunWith(RobolectricTestRunner::class)
class ResetProgressFlowTest {
    @get:Rule
    val account = StandInAccount()

    private fun FragmentManager.dialog(): SimpleDialogFragment? = findFragmentByTag("SimpleDialog") as? SimpleDialogFragment
        ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.dialog() }

    @Test
    fun confirmingTheResetEmptiesTheReviewTab() {
        val dashboard = Dashboard(account)
        dashboard.takeQuick10()
        dashboard.click(R.id.action_button)
        dashboard.selectTab(3)
        val settings = dashboard.tab<SettingsFragment>()
        val position = settings.tabListAdapter.currentList.indexOfFirst { (it as? IconRow)?.actionId == 2131362950 }
        settings.binding.list.scrollToPosition(position)
        dashboard.idle()
        settings.binding.list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Button>(2131362139)!!.performClick()
        dashboard.idle()
        val examSettings = dashboard.activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!
            .childFragmentManager.primaryNavigationFragment as ExamSettingsFragment
        examSettings.binding.footerButton.performClick()
        dashboard.idle()
        dashboard.activity.supportFragmentManager.dialog()!!.requireView().findViewById<Button>(2131362260)!!.performClick()
        dashboard.settle()
        assertEquals(0, dashboard.serverQuizzes().size)

        dashboard.activity.navController.popBackStack()
        dashboard.idle()
        dashboard.selectTab(1)
        dashboard.settle()
        // Nothing answered: only the tab's empty-state row.
        assertEquals(1, dashboard.tab<ReviewView>().binding.recyclerView.adapter!!.itemCount)
    }
}
