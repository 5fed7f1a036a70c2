/*
 * Drives the assignments view model through one sequence of actions and reads each resulting state
 * with blockingFirst. It feeds three assignments and the chosen exam, then checks list order,
 * urgency, the primary button's kind and whether it is enabled, the page number and the intro
 * card. Navigation requests are collected in a NavState, which the test reads to see which quiz
 * starts or which exam it switches to. The order of steps matters: a card must be chosen before
 * the intro page opens, and the last step withdraws the chosen assignment.
 */
package app.veltanor

import androidx.lifecycle.SavedStateHandle
import app.common.CurrentDateTimeWrapper
import app.deeplink.DeepLinkSource
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** J28: the assignments sheet: list order, choosing one, its intro, and starting it or switching exam first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AssignmentsSheetTest {
    @get:Rule
    val account = StandInAccount()

    @Test
    fun chooseAnAssignmentThenStartItOrSwitchExam() {
        val user = account.logIn()
        val exam = account.selectExam()
        // Schedulers.trampoline() runs the view model's work on the calling thread, so each
        // dispatch has finished before the next state is read.
        val vm = VeltaNorViewModel(
            DueInTextFormatter(CurrentDateTimeWrapper, account.context.resources), account.accountManager,
            account.examData, DeepLinkSource(), CurrentDateTimeWrapper, Schedulers.trampoline(), account.analytics,
            SavedStateHandle(),
        )
        // Due dates are built from the real current time, so the two-and-a-half-hour assignment
        // falls within a day whenever the test runs.
        val now = CurrentDateTimeWrapper.currentDateTime()
        fun assignment(id: String, examId: String, due: java.time.LocalDateTime?) = PrebuiltQuiz(
            id, "Quiz $id", listOf("q1", "q2", "q3"), user, null, ParsePointer(className = "ExamMetadata", objectId = examId),
            null, due?.let { ParseDate(it) }, null,
        )
        val later = assignment("later", exam.objectId!!, now.plusDays(3))
        val soon = assignment("soon", exam.objectId!!, now.plusHours(2).plusMinutes(30))
        val other = assignment("other", "another-exam", null)
        vm.onNewState(vm.initialState)
        // The quizzes arrive as other, later, soon, so the expected order soon, later, other can
        // only come from the view model's sorting.
        listOf(
            AssignmentsConfigAction.OnNewQuizzes(listOf(other, later, soon)),
            vm.createOnNewExamAction(exam, user),
        ).forEach { vm.tryDispatch(it) }

        var state = vm.state.blockingFirst()
        // Soonest due first, no due date last; the one due within a day is urgent.
        assertEquals(listOf("soon", "later", "other"), state.listViewState.assignmentCardOptions.map { it.prebuiltQuiz.objectId })
        assertEquals(listOf(true, false, false), state.listViewState.assignmentCardOptions.map { it.isUrgent })
        // Nothing chosen: the button can't go on, and the intro page can't be reached.
        assertFalse(state.primaryButtonState.isEnabled)
        // Landing on page 1 with no card chosen is ignored, and the page stays at 0.
        vm.tryDispatch(AssignmentsConfigAction.OnLandedPage(1))
        assertEquals(0, vm.state.blockingFirst().pageNum)

        val nav = NavState()
        vm.onCardSelected("soon")
        state = vm.state.blockingFirst()
        assertEquals(ButtonKind.LOAD, state.primaryButtonState.type)
        assertTrue(state.primaryButtonState.isEnabled)
        vm.tryDispatch(AssignmentsConfigAction.HandleOnPrimaryButtonSelected(ButtonKind.LOAD, state, nav))
        state = vm.state.blockingFirst()
        assertEquals(1, state.pageNum)
        // The assignment is due 2h30 ahead, a little less by now, and shows as "2 hours" because
        // whole hours are rounded down, as in the formatter test. The 3 matches the three question
        // ids, and true matches the card's urgency.
        assertEquals(AssignmentIntroCard("Quiz soon", "2 hours", 3, null, true), state.introViewState.assignmentIntroCard)
        assertEquals(ButtonKind.START_QUIZ, state.primaryButtonState.type)
        vm.tryDispatch(AssignmentsConfigAction.HandleOnPrimaryButtonSelected(ButtonKind.START_QUIZ, state, nav))
        assertEquals("soon", nav.startQuiz?.objectId)

        // An assignment of another exam asks to switch exam first.
        vm.tryDispatch(AssignmentsConfigAction.HandleOnBackSelected)
        vm.onCardSelected("other")
        // With a card chosen, landing on page 1 opens the intro directly, without pressing LOAD.
        vm.tryDispatch(AssignmentsConfigAction.OnLandedPage(1))
        state = vm.state.blockingFirst()
        assertEquals(ButtonKind.SWITCH, state.primaryButtonState.type)
        vm.tryDispatch(AssignmentsConfigAction.HandleOnPrimaryButtonSelected(ButtonKind.SWITCH, state, nav))
        assertEquals("another-exam", nav.switchToExamId)

        // An assignment that is withdrawn drops the choice.
        vm.tryDispatch(AssignmentsConfigAction.OnNewQuizzes(listOf(later)))
        state = vm.state.blockingFirst()
        assertTrue(state.listViewState.assignmentCardOptions.none { it.isSelected })
        assertNull(state.introViewState.assignmentIntroCard)
        assertEquals(0, state.pageNum)
    }
}
