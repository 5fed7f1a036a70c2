/*
 * Effect whose message fills the reset-failure dialog that offers OK and retry.
 */
package app.exam.ui

internal data class ShowResetProgressErrorAlert(val message: String) : ExamSettingsEffect()
