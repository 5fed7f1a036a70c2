/*
 * Holds the state of the exam version selection screen. On creation it reads the exam name and
 * guid from saved state and throws when either is missing. It then seeds the state with the exam
 * that is selected now and with the versions filtered from the account's app bundle for today's
 * date. handleItem turns the current selection status into a one-off event, loadItem turns the
 * state into rows through the injected mapper, and reduce applies status and subscription actions
 * by copying the state.
 */
package app.zaldenix

import androidx.lifecycle.SavedStateHandle
import app.common.CurrentDateTimeWrapper
import app.common.ExistingPurchaseState
import app.common.NoPurchaseState
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.base.BaseViewModel

class ExamVersionSelectionViewModel(
  savedStateHandle: SavedStateHandle,
  private val selectedExamData: ExamDataStore,
  private val reducer: VersionRowMapper,
  private val datastore: AccountManager,
  private val currentDateTimeWrapper: CurrentDateTimeWrapper,
) : BaseViewModel<ExamSelectionState, Any, Any>() {

  init {
    val examName = savedStateHandle.get<String>("examName") ?: throw IllegalArgumentException(
      "SelectExamVersionFragment requires an examGuid argument."
    )
    val examGuid = savedStateHandle.get<String>("examGuid") ?: throw IllegalArgumentException(
      "SelectExamVersionFragment requires an examGuid argument."
    )
    // The initial state holds only the names; everything else starts from ExamSelectionState
    // defaults.
    // The versions of the exam come from the app bundle, with the exam selected now.
    val currentExam = selectedExamData.selectedExam
    // When there is no app bundle the version list is empty, and nothing fails.
    val exams = datastore.appBundle?.filterExams(currentDateTimeWrapper.currentDate(), currentExam, examGuid).orEmpty()
    setState(ExamSelectionState(examName = examName, examGuid = examGuid, currentExamMetadata = currentExam, exams = exams))
  }

  override fun handleItem(state: ExamSelectionState): Any {
    // Initial maps to Callbacks and Dismissed maps to Selection. A selected version maps to the
    // existing-purchase or no-purchase event according to its purchase state, and every other
    // status gives IdleEvent.
    return when (val selectionState = state.examVersionSelectionState) {
      ExamVersionSelectionStatus.Initial -> Callbacks
      ExamVersionSelectionStatus.Dismissed -> Selection
      is ExamVersionSelected -> when (selectionState.examSelectionPath) {
        is ExistingPurchaseState -> ExistingPurchaseEvent
        NoPurchaseState -> NoPurchaseEvent
        else -> IdleEvent
      }
      else -> IdleEvent
    }
  }

  override fun loadItem(state: ExamSelectionState): Any {
    return reducer.buildRows(state)
  }


  /** A selection status or subscription list replaces its field; the rest of the state stays. */
  fun reduce(action: ActionSetTheme, state: ExamSelectionState): ExamSelectionState = when (action) {
    is SetExamVersionSelectionState -> state.copy(examVersionSelectionState = action.state)
    is SetSubscriptions -> state.copy(subscriptions = action.subscriptions)
  }
}
