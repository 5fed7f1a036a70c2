/*
 * Reduces login actions into a new LoginState by copying only the fields each action touches. It
 * also maps a list to the view model's product-info fetch.
 */
package login

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function

internal class StateReducer(private val viewModel: LoginViewModel) : BiFunction<NoPermissionRow, LoginState, LoginState>, Function<List<Any>, Single<*>> {
    override fun apply(action: NoPermissionRow, state: LoginState): LoginState {
        // With no else branch, this when names every NoPermissionRow subtype, so a new subtype
        // needs a case here. Choosing a login method also resets submitLoginState to
        // ActionSetNotify.
        return when (action) {
            is SetEmail -> state.copy(email = action.email)
            is SetPassword -> state.copy(password = action.password)
            is SetLoginMethod -> state.copy(loginMethod = action.method, submitLoginState = ActionSetNotify)
            is SetSubmitLoginState -> state.copy(submitLoginState = action.state)
            is SetFocusedOnEmailField -> state.copy(isFocusedOnEmailField = action.isFocused)
        }
    }

    /**
     * The list's contents are ignored, and each call asks the datastore for a new Single.
     */
    override fun apply(it: List<Any>): Single<*> {
        return viewModel.datastore.fetchProductInfo()
    }
}
