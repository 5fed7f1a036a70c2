package assignments

import android.os.Looper
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.home.model.IconRow
import app.home.model.SettingsFragment
import app.license.LicenseCodeFragment
import app.veltanor.AssignmentsFragment
import com.cyriro.android.R
import com.cyriro.android.quizresults.QuizResultsFragment
import com.cyriro.android.settings.examsettings.ExamSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Dashboard
import testsupport.StandInAccount
import java.time.Duration

/** J28: a student of the organisation opens the assignments sheet from the study tab, starts one, and is back at the assignments from its results. */
@RunWith(RobolectricTestRunner::class)
class AssignmentsFlowTest {
    @get:Rule
    val account = StandInAccount()

    private fun <T : Fragment> FragmentManager.sheet(type: Class<T>): T? = fragments.filterIsInstance(type).firstOrNull()
        ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.sheet(type) }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** Taps the compose element showing [text]. */
    private fun AssignmentsFragment.tap(text: String) {
        // The sheet's data loads in the background: looks again until the element shows.
        var node: SemanticsNode? = null
        for (i in 0 until 50) {
            val root = binding.composeView.getChildAt(0) as RootForTest
            node = root.semanticsOwner.rootSemanticsNode.all()
                .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && SemanticsActions.OnClick in node.config }
            if (node != null) break
            Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Redeems [code] as a user does: the settings tab's exam settings row, its licence button, the licence sheet. */
    private fun Dashboard.redeemLicence(code: String) {
        selectTab(3)
        val settings = tab<SettingsFragment>()
        val row = settings.tabListAdapter.currentList.indexOfFirst { (it as? IconRow)?.actionId == 2131362950 }
        settings.binding.list.scrollToPosition(row)
        idle()
        settings.binding.list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(2131362139)!!.performClick()
        idle()
        screen<ExamSettingsFragment>().binding.tertiaryButton.performClick()
        settle()
        val sheet = activity.supportFragmentManager.sheet(LicenseCodeFragment::class.java)!!
        sheet.binding.firstField.setText("Ann")
        sheet.binding.secondField.setText("Lee")
        sheet.binding.thirdField.setText(code)
        sheet.binding.submitButton.binding.primaryView.performClick()
        repeat(50) { if (sheet.isAdded) settle() }
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        selectTab(0)
    }

    @Test
    fun theAssignmentsCardOpensTheSheetAndStartsAnAssignment() {
        // A new user studying the assignments' exam version joins the organisation with a licence code.
        account.server.addLicenseCode("RIVER-1", null, 365)
        val dashboard = Dashboard.signUp(account)
        dashboard.redeemLicence("RIVER-1")
        // The study tab's assignments card shows once the sync has given the user's flags.
        val card = dashboard.view<View>(2131361973)
        repeat(50) { if (!card.isShown) dashboard.settle() }
        assertTrue(card.isShown)
        card.performClick()
        dashboard.settle()
        val sheet = dashboard.activity.supportFragmentManager.sheet(AssignmentsFragment::class.java)!!
        sheet.tap("Week 1: Weather basics")
        sheet.tap("Next")
        sheet.tap("Start assignment")
        dashboard.settle()
        assertEquals(R.id.takeQuizFragment, dashboard.activity.navController.currentDestination?.id)

        // Done: the results' "View assignments" leads back to the dashboard, with the assignments open again.
        dashboard.answerAllAndSubmit()
        repeat(50) { if (dashboard.activity.navController.currentDestination?.id != R.id.quizResultsFragment) dashboard.settle() }
        val viewAssignments = dashboard.screen<QuizResultsFragment>().binding.reviewButton
        repeat(50) { if (!viewAssignments.isShown) dashboard.settle() }
        assertEquals("View assignments", viewAssignments.text.toString())
        viewAssignments.performClick()
        fun FragmentManager.all(): List<Fragment> = fragments + fragments.flatMap { it.childFragmentManager.all() }
        fun reopened() = dashboard.activity.supportFragmentManager.all().filterIsInstance<AssignmentsFragment>().firstOrNull { it !== sheet && it.isAdded }
        repeat(50) { if (reopened() == null) dashboard.settle() }
        assertEquals(R.id.dashboardFragment, dashboard.activity.navController.currentDestination?.id)
        assertTrue(reopened() != null)
    }
}
