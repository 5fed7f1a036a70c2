/*
 * Action that replaces the submission state, which may also record an error.
 */
package app.screens

internal data class SetSubmitCodeState(val state: SubmitCodeState): SubmitCodeAction()
