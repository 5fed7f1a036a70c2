package reducer

import app.dispatch3.SelectExamAction
import app.dispatch3.SetExamSelectionState
import app.dispatch3.SetExams
import app.dispatch3.SetSubscriptions
import app.dispatch3.State

/**
 * Reducer of the select-exam screen: folds each action into the state. The screen renders the
 * state as it stands.
 */
class SetExamsReducer {
  fun reduce(state: State, action: SelectExamAction): State = when (action) {
    is SetExams -> state.copy(exams = action.exams)
    is SetSubscriptions -> state.copy(subscriptions = action.subscriptions)
    is SetExamSelectionState -> state.copy(examSelectionState = action.state)
  }

  operator fun invoke(state: State): State = state
}
