/*
 * Render model that loadItem builds from LoginState and the fragment's render draws.
 */
package login

data class LoginViewState constructor(
    val passwordLayoutIsVisible: Boolean,
    val toggleLoginMethodLabelTextId: Int,
    val submitButtonTextId: Int,
    val submitIsLoading: Boolean,
    val controlsEnabled: Boolean,
    val emailFieldImeOptions: Int,
    val loginError: LoginError?
)
