/*
 * Action carrying the page that the presenter's navigation clicks move to.
 */
package exam.selection

data class SetCurrentPage(val page: ReminderTimeState) : Action()
