/*
 * Reducer action carrying the login method chosen by a toggle tap.
 */
package login

data class SetLoginMethod(val method: ExamDateState) : NoPermissionRow()
