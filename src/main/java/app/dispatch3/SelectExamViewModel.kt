/*
 * Holds the select-exam state and hands initial loading and action folding to SetExamsReducer. It
 * also turns the current selection into one effect for the presenter.
 */
package app.dispatch3

import app.common.CurrentDateTimeWrapper
import app.common.PurchaseState
import app.common.SelectExamVersionByName
import app.sync.AccountManager
import app.sync.ExamDataStore
import reducer.SetExamsReducer
import app.base.BaseViewModel

class SelectExamViewModel(
  private val useCase:
  SetExamsReducer,
  val datastore: AccountManager,
  private val currentDateTimeWrapper: CurrentDateTimeWrapper,
  private val selectedExamData: ExamDataStore,
) :
  BaseViewModel<State, SelectExamEffect, State>() {

  /**
   * Before any action arrives, the state has no exams, an idle selection and onboarding set to
   * true.
   */
  init {
    initialState = State()
  }

  override fun loadItem(state: State): State = useCase(state)

  /**
   * The presenter's scan calls this for each merged action, starting from initialState.
   */
  fun reduce(state: State, action: SelectExamAction): State = useCase.reduce(state, action)

  /**
   * Checks SelectExamVersionByName first. For an ExamSelected state, Unowned gives
   * ShowPurchaseFlow and Owned gives ShowPurchaseError. Loading gives NoEffect, and any other case
   * gives Selection.
   */
  override fun handleItem(state: State): SelectExamEffect =
    when (val selectionState = state.examSelectionState) {
      is ExamSelected -> when (val examPath = selectionState.examSelectionPath) {
        is SelectExamVersionByName ->
          GoToSelectExamVersion(examPath.examName, examPath.examGuid)
        PurchaseState.Unowned ->
          ShowPurchaseFlow
        PurchaseState.Owned ->
          ShowPurchaseError
        else -> Selection
      }
      ExamSelectionState.Loading -> NoEffect
      else -> Selection
    }
}
