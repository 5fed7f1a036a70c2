/*
 * Action that replaces the entered code in State.
 */
package app.screens

internal data class SetCode(val code: String): SubmitCodeAction()
