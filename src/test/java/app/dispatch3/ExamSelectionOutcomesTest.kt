/*
 * Checks how two view models turn a selection state into a single effect. SelectExamViewModel's
 * handleItem is fed states that SetExamsReducer derives from one base state with subscriptions
 * set. Each exam selection outcome then maps to opening the version list, the purchase flow, a
 * purchase error, the selection again, or no effect while loading. ExamVersionSelectionViewModel
 * is built from saved-state arguments naming the exam. It maps each version selection status to
 * opening the exam, showing plans, a cannot-sync dialog or no effect.
 */
package app.dispatch3

import androidx.lifecycle.SavedStateHandle
import app.common.CurrentDateTimeWrapper
import app.common.Owned
import app.common.SelectExamVersionByName
import app.common.Unknown
import app.common.Unowned
import app.zaldenix.Effect
import app.zaldenix.ExamVersionSelected
import app.zaldenix.ExamVersionSelectionStatus
import app.zaldenix.ExamVersionSelectionViewModel
import app.zaldenix.VersionRowMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import reducer.SetExamsReducer
import testsupport.StandInAccount

/** Select exam (J11) and exam version (J12): what a tapped exam or version leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExamSelectionOutcomesTest {
  @get:Rule val account = StandInAccount()
  private val accountManager = account.accountManager
  private val examData = account.examData

  @Test
  fun aTappedExamOpensItsVersionsOrThePurchaseFlow() {
    val reducer = SetExamsReducer()
    val viewModel = SelectExamViewModel(reducer, accountManager, CurrentDateTimeWrapper, examData)
    // Every later state is reduced from this one, so only the selection state differs between the
    // cases.
    val subscribed = reducer.reduce(viewModel.initialState, SetSubscriptions(listOf("sub")))
    assertEquals(listOf("sub"), subscribed.subscriptions)
    fun after(action: SelectExamAction) = viewModel.handleItem(reducer.reduce(subscribed, action))
    // With no selection state applied yet, the effect is Selection.
    assertSame(Selection, viewModel.handleItem(subscribed))
    assertSame(NoEffect, after(SetExamSelectionState(ExamSelectionState.Loading)))
    assertEquals(
      GoToSelectExamVersion("Exam", "G1"),
      after(SetExamSelectionState(ExamSelected(SelectExamVersionByName("Exam", "G1")))),
    )
    assertSame(ShowPurchaseFlow, after(SetExamSelectionState(ExamSelected(Unowned))))
    // An Owned result at this step gives ShowPurchaseError rather than opening the exam.
    assertSame(ShowPurchaseError, after(SetExamSelectionState(ExamSelected(Owned))))
    // Unknown leads back to Selection, the same as the untouched state.
    assertSame(Selection, after(SetExamSelectionState(ExamSelected(Unknown))))
  }

  @Test
  fun aChosenVersionOpensTheExamOrThePlanChoiceAndAFailedSyncShowsTheDialog() {
    // The view model reads the exam's name and guid from these saved-state keys.
    val args = SavedStateHandle(mapOf("examName" to "Exam", "examGuid" to "G1"))
    val viewModel = ExamVersionSelectionViewModel(
      args, examData, VersionRowMapper(RuntimeEnvironment.getApplication().resources), accountManager, CurrentDateTimeWrapper,
    )
    val state = viewModel.currentState()
    // Each case changes only examVersionSelectionState on one shared starting state.
    fun after(status: app.zaldenix.ReminderStatus) = viewModel.handleItem(state.copy(examVersionSelectionState = status))
    assertSame(Effect.OpenExam, after(ExamVersionSelected(Owned)))
    assertSame(Effect.ShowChoosePlan, after(ExamVersionSelected(Unowned)))
    assertSame(Effect.None, after(ExamVersionSelected(Unknown)))
    // A Dismissed status maps to the cannot-sync dialog, while Initial below gives no effect.
    assertSame(Effect.ShowCannotSyncDialog, after(ExamVersionSelectionStatus.Dismissed))
    assertSame(Effect.None, after(ExamVersionSelectionStatus.Initial))
  }
}
