/*
 * Email error, loading flag and control enablement for the create-account screen.
 */
package createaccount

data class CreateAccountViewState(
    val submitEmailError: SubmitEmailError?,
    val submitIsLoading: Boolean,
    val controlsEnabled: Boolean
)
