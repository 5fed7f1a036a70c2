/*
 * Holds the reset dialog's state and derives two things from it: the action that drives the button
 * spinner, and the effect that decides dismissal.
 */
package resetprogress

import app.sync.AccountManager
import app.base.BaseViewModel

internal class ResetProgressViewModel(val datastore: AccountManager): BaseViewModel<ResetProgressState, Callbacks, UserAction>() {
    init {
        // LocalDateTimeState matches neither named case in loadItem, so it yields ReminderType.
        setState(ResetProgressState(LocalDateTimeState))
    }

    override fun loadItem(action: ResetProgressState): UserAction {
        return when (action.resetProgressState) {
            // LocalTimeState marks a running call, and ResetProgressCancelled a failed one.
            LocalTimeState -> SetResetting(true)
            ResetProgressCancelled -> SetResetting(false)
            else -> ReminderType
        }
    }

    override fun handleItem(effect: ResetProgressState): Callbacks {
        return when (effect.resetProgressState) {
            // Only RalsaRoResult dismisses the dialog; every other state keeps it open.
            RalsaRoResult -> Callbacks(true)
            else -> Callbacks(false)
        }
    }
}
