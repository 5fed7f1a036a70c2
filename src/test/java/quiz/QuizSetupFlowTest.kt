package quiz

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import app.ui.binding.ResultsSliderBinding
import app.ui.binding.SubjectPickerBinding
import brilenia.ByoConfigSheet
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Dashboard
import testsupport.StandInAccount

/** J22, J23, J24, J25: a study tab set-up card opens its sheet and its start button starts the quiz. */
@RunWith(RobolectricTestRunner::class)
class QuizSetupFlowTest {
    @get:Rule
    val account = StandInAccount()

    /** The open set-up sheet's binding. */
    private fun sheet(dashboard: Dashboard): Any =
        dashboard.activity.supportFragmentManager.findFragmentByTag("RalroTecBottomSheet")!!.let { it.javaClass.getMethod("getBinding").invoke(it) }

    /** Taps the card, returns its sheet's binding. */
    private fun open(dashboard: Dashboard, card: Int): Any {
        dashboard.openCard(card)
        return sheet(dashboard)
    }

    /** Opens the card's sheet, taps its start button (a field of the sheet's binding), returns the quiz's question count. */
    private fun start(dashboard: Dashboard, card: Int, button: String, pick: ResultsSliderBinding.() -> Unit = {}): Int {
        val binding = open(dashboard, card)
        (binding as? ResultsSliderBinding)?.pick()
        // Build your own: the subject picker shows its header.
        (binding as? SubjectPickerBinding)?.let { assertEquals("Subjects", it.subjectPicker.findViewById<TextView>(R.id.select_subjects_header_text_view)!!.text.toString()) }
        dashboard.idle()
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
        val dashboard = Dashboard.signUp(account)
        dashboard.settle()
        assertEquals(10, start(dashboard, 2131363050, "closeButton"))
        assertEquals(10, start(dashboard, 2131362518, "button"))
    }

    /** The build-your-own options start with every question filter ticked, so a custom quiz starts at once. */
    @Test
    fun theBuildYourOwnOptionsStartWithEveryFilterTickedAndStartACustomQuiz() {
        val dashboard = Dashboard.signUp(account)
        dashboard.settle()
        val sheet = open(dashboard, 2131362518) as SubjectPickerBinding
        assertEquals(listOf(true, true, true, true), listOf(sheet.firstCheck, sheet.secondCheck, sheet.thirdCheck, sheet.fourthCheck).map { it.isChecked })
        // The subjects header opens the options: the quiz becomes a custom one of the slider's count.
        sheet.subjectPicker.findViewById<View>(R.id.select_subjects_header_view_group)!!.performClick()
        dashboard.idle()
        // The answer modes show the stored choices, with radio marks.
        assertEquals(listOf(R.id.showAnswersAsIGoRadioButton, R.id.syncAutomaticallyRadioButton), listOf(sheet.radioGroup, sheet.radioGroupB).map { it.checkedRadioButtonId })
        assertNotNull(sheet.radioOne.buttonDrawable)
        // No subject ticked leaves no question to start; ticking one gives its questions at once.
        sheet.subjectPicker.findViewById<View>(R.id.contextual_checkbox)!!.performClick()
        dashboard.idle()
        assertEquals("0 of 3", sheet.subjectPicker.findViewById<TextView>(R.id.select_subjects_content_view)!!.text.toString())
        assertFalse(sheet.button.isEnabled)
        sheet.subjectPicker.findViewById<View>(R.id.select_subject_checkbox)!!.performClick()
        dashboard.idle()
        assertTrue(sheet.button.isEnabled)
        // The slider counts from 1, and the sheet shows the count picked, the most and each filter's count.
        assertEquals(1f, sheet.slider.valueFrom)
        sheet.slider.value = 5f
        val state = (dashboard.activity.supportFragmentManager.findFragmentByTag("RalroTecBottomSheet") as ByoConfigSheet).viewModel
        repeat(50) { if (state.currentState().sliderValue != 5 || sheet.seventhLabel.text.toString() != "5") dashboard.settle() }
        assertTrue(sheet.button.isEnabled)
        val groups = state.currentState().groups
        assertEquals(listOf("5", state.currentState().allQuestions.size.toString(), groups.newQuestions.size.toString(), groups.flaggedQuestions.size.toString()),
            listOf(sheet.seventhLabel, sheet.eighthLabel, sheet.firstLabel, sheet.fourthLabel).map { it.text.toString() })
        assertEquals(dashboard.activity.getString(R.string.configure_byo_quiz_screen_start_quiz_button), sheet.button.text.toString())
        sheet.button.performClick()
        dashboard.settle()
        assertEquals(R.id.takeQuizFragment, dashboard.activity.navController.currentDestination?.id)
        val pager = dashboard.view<ViewPager2>(R.id.take_quiz_question_pager)
        repeat(50) { if (pager.adapter?.itemCount != 5) dashboard.settle() }
        assertEquals(5, pager.adapter!!.itemCount)
    }

    @Test
    fun theMissedQuestionsSetUpOffersTheMissedQuestionsToPremiumUsers() {
        val dashboard = Dashboard.signUp(account)
        dashboard.takeQuick10()
        dashboard.click(R.id.action_button)
        val missed = 10 - dashboard.serverQuizzes().single().correctCount
        assertTrue(dashboard.view<View>(2131363033).isShown)
        dashboard.buyPremium()
        assertFalse(dashboard.view<View>(2131363033).isShown)
        assertEquals(missed - 1, start(dashboard, 2131363032, "closeButton") {
            assertEquals(missed.toFloat(), slider.valueTo)
            // The slider starts at every missed question.
            assertEquals(missed.toFloat(), slider.value)
            // No quiz of 0 questions.
            assertEquals(1f, slider.valueFrom)
            slider.value = missed - 1f
        })
    }

    @Test
    fun theWeakestSubjectSetUpAsksFreeUsersToUpgradeAndStartsForPremiumUsers() {
        val dashboard = Dashboard.signUp(account)
        dashboard.takeQuick10()
        dashboard.click(R.id.action_button)
        (open(dashboard, 2131363052) as ResultsSliderBinding).apply { slider.value = 2f }.closeButton.performClick()
        dashboard.idle()
        assertNotNull(dashboard.activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment"))
        dashboard.buyPremium()
        assertEquals(3, start(dashboard, 2131363052, "closeButton") { slider.value = 3f })
    }
}
