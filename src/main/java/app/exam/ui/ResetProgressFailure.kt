/*
 * Failed reset state built by the transformer; handleItem turns it into an alert.
 */
package app.exam.ui

internal data class ResetProgressFailure(val message: String) : SettingsAction()
