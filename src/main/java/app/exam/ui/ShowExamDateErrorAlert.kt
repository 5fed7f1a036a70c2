/*
 * Effect whose message fills the exam-date failure dialog with one OK button.
 */
package app.exam.ui

internal data class ShowExamDateErrorAlert(val message: String) : ExamSettingsEffect()
