/*
 * Failed exam-date edit state that handleItem turns into ShowExamDateErrorAlert.
 */
package app.exam.ui

internal data class EditExamDateFailure(val message: String) : SettingsAction()
