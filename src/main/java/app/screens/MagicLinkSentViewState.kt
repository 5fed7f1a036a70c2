/*
 * Immutable set of display values: subtitle text, code-field and control enablement, an optional
 * submit error, and resend/retry visibility and loading flags.
 */
package app.screens

internal data class MagicLinkSentViewState(
    val subtitleText: String,
    val codeFieldIsEnabled: Boolean,
    val submitCodeError: SubmitCodeError?,
    val resendEmailIsVisible: Boolean,
    val resendEmailIsLoading: Boolean,
    val retryIsVisible: Boolean,
    val retryIsLoading: Boolean,
    val controlsEnabled: Boolean
)
