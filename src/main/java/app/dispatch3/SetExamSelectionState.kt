/*
 * Action that wraps each selection state for the reducer, beginning with Idle.
 */
package app.dispatch3

data class SetExamSelectionState(val state: ExamSelectionState) : SelectExamAction()
