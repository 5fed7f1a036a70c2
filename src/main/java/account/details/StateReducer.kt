/*
 * Applies each AccountAction to the previous State by copying it with exactly one field replaced.
 * Because of this, an action never resets the fields it does not name.
 */
package account.details

import io.reactivex.rxjava3.functions.BiFunction

/**
 * Reduces the incoming [AccountAction]s into a [State].
 */
internal class StateReducer(
    private val viewModel: AccountDetailsViewModel
) : BiFunction<AccountAction, State, State> {

    /**
     * The when has no else branch, so it must stay exhaustive over AccountAction, and each new
     * action subtype needs its own branch here.
     */
    override fun apply(action: AccountAction, state: State): State {
        return when (action) {
            is SetUser -> state.copy(user = action.user)
            is SetFirstName -> state.copy(firstName = action.value)
            is SetLastName -> state.copy(lastName = action.value)
            is SetEmail -> state.copy(email = action.email)
            is SetActiveSubscriptions -> state.copy(activeBundleSubscriptions = action.value)
            is SetUpdateUserInfoState -> state.copy(updateUserInfoState = action.state)
        }
    }
}
