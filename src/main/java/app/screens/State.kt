/*
 * Screen state: origin id, e-mail, entered code, submission state and last error.
 */
package app.screens

internal data class State(
    val openedFromId: Int?,
    val email: String,
    val code: String,
    val submitCodeState: SubmitCodeState,
    val lastError: SubmitCodeError?,
)
