/*
 * Presenter wraps each resolved purchase state in ExamSelected, then wraps every selection state
 * in an action for the reducer.
 */
package app.dispatch3

import app.common.PurchaseState
import io.reactivex.rxjava3.functions.Function

object ExamSelectionStateMapper {
  val examSelectedMapper = Function<PurchaseState, ExamSelectionState> { ExamSelected(it) }
  val selectionStateMapper = Function<ExamSelectionState, SetExamSelectionState>(::SetExamSelectionState)
}
