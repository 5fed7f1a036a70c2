package app.screens

/**
 * State of the e-mailed code submit and of the e-mail resend.
 */
internal sealed class SubmitCodeState

internal object SubmitCodeIdle : SubmitCodeState()

internal object SubmitCodeLoading : SubmitCodeState()

internal object EmailResent : SubmitCodeState()
