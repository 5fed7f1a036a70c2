package account.details

import com.cyriro.android.api.common.Subscription

/**
 * Edits of the account details screen, reduced into its [State] by [StateReducer].
 */
sealed class AccountAction

data class SetFirstName(val value: String?) : AccountAction()

data class SetLastName(val value: String?) : AccountAction()

data class SetActiveSubscriptions(val value: List<Subscription>) : AccountAction()

/** The subscriptions filter names the action that holds the active bundle subscriptions so. */
typealias SetSubscriptions = SetActiveSubscriptions

/** Save, delete and cancel outcomes are set on the state as they come. */
typealias SetError = SetUpdateUserInfoState

/** The state the presenter reads back with withLatestFrom. */
typealias DetailsState = State

/** Buttons of the account details screen: save (primary) and delete or cancel deletion (secondary). */
enum class AccountCommand { PRIMARY, SECONDARY }

/** Alerts the account details screen shows once. */
sealed class AccountAlert
