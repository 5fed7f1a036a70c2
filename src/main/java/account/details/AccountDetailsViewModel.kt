/*
 * Builds the account details screen state from the signed-in user and turns it into UI output. At
 * construction it seeds State with the current date and the user's stored names and email, with no
 * subscriptions and Idle status. handleItem maps the update or deletion status to a one-shot
 * navigation or alert target. loadItem derives every flag and text of AccountDetailsViewState from
 * the same State.
 */
package account.details

import android.content.res.Resources
import app.common.CurrentDateTimeWrapper
import app.model.PurchaseSource
import app.sync.AccountManager
import com.cyriro.android.R
import support.ResourceProvider as NotificationModel
import app.base.BaseViewModel
import java.time.temporal.ChronoUnit
import javax.inject.Inject

class AccountDetailsViewModel @Inject constructor(
    val notificationModel: NotificationModel,
    val datastore: AccountManager,
    val resources: Resources,
    currentDateTimeWrapper: CurrentDateTimeWrapper
) : BaseViewModel<State, Any, Any>() {

    /**
     * Derived from the base class's states stream through AccountDetailsMapper.stateMapper.
     */
    val stateFlowable = states.map(AccountDetailsMapper.stateMapper)

    init {
        // Construction throws IllegalStateException when the account manager has no current user.
        // The edited fields start equal to the stored values, so saving starts disabled.
        val user = datastore.currentUser ?: throw IllegalStateException("User cannot be null.")
        setState(
            State(
                currentDate = currentDateTimeWrapper.currentDate(),
                user = user,
                firstName = user.firstName,
                lastName = user.lastName,
                email = user.email,
                activeBundleSubscriptions = emptyList(),
                updateUserInfoState = UserInfoState.Idle
            )
        )
    }

    /**
     * Loading, Idle and both save errors fall to None, because save errors are shown in the alert
     * box by loadItem rather than here.
     */
    override fun handleItem(state: State): Any {
        return when (state.updateUserInfoState) {
            UserInfoState.Saved -> NavigationTarget.Saved
            UserInfoState.DeletionScheduled -> NavigationTarget.DeletionScheduled
            UserInfoState.DeletionCanceled -> NavigationTarget.DeletionCanceled
            is DeleteAccountError -> ShowDeleteAccountErrorAlert(
                message = state.updateUserInfoState.message
            )
            is CancelAccountDeletionError -> ShowCancelDeleteAccountErrorAlert(
                message = state.updateUserInfoState.message
            )
            else -> NavigationTarget.None
        }
    }

    override fun loadItem(state: State): Any {
        val user = state.user

        val showErrorMessage = state.updateUserInfoState is SaveEmailError
        // Saving is enabled as soon as any edited field differs from the stored user, and disabled
        // again if every edit is reverted.
        val enableSaveButton = user.firstName != state.firstName || user.lastName != state.lastName || user.email != state.email
        // While a request is Loading, user interaction is disabled. Every other status enables it.
        val isActiveUser = when (state.updateUserInfoState) {
            UserInfoState.Loading -> false
            else -> true
        }
        // Despite the names, the alert box shows the message of a failed save, either an invalid
        // email or a server error. Delete and cancel errors go through handleItem.
        val showDeleteAlert = when (state.updateUserInfoState) {
            is SaveServerError -> true
            is SaveEmailError -> true
            else -> false
        }
        val deleteAlertText = when (state.updateUserInfoState) {
            is SaveEmailError -> state.updateUserInfoState.message
            is SaveServerError -> state.updateUserInfoState.message
            else -> ""
        }
        val deleteRequestedDate = user.deleteRequestedDate
        // The texts below test this iso value, while the visibility flags further down test
        // deleteRequestedDate itself.
        val deleteRequestedDateTime = deleteRequestedDate?.iso
        val deleteDescription = notificationModel.resources.run {
            if (deleteRequestedDateTime != null) {
                // Days left until the deletion takes effect, 14 days after it was requested
                val daysRemaining = ChronoUnit.DAYS.between(state.currentDate, deleteRequestedDateTime.plusDays(14)).toInt()
                getString(R.string.account_deletion_scheduled_description, getQuantityString(R.plurals.days_label, daysRemaining, daysRemaining))
            } else {
                getString(R.string.account_deletion_unscheduled_description)
            }
        }
        // A pending deletion takes precedence over subscription status. Only with neither is the
        // account reported as inactive.
        val accountStatusMessage = notificationModel.resources.run {
            when {
                deleteRequestedDateTime != null -> {
                    getString(R.string.account_status_message_scheduled_for_deletion, notificationModel.formatter.format(deleteRequestedDateTime))
                }
                state.activeBundleSubscriptions.isNotEmpty() -> {
                    getString(R.string.account_status_message_active)
                }
                else -> {
                    getString(R.string.account_status_message_inactive)
                }
            }
        }

        // Only Google, Stripe or Apple sourced subscriptions count here, while any active
        // subscription counts for the status message and the help center.
        val hasSubscription = state.activeBundleSubscriptions.any {
           it.resolvedSource in listOf(
               PurchaseSource.GOOGLE, PurchaseSource.STRIPE, PurchaseSource.APPLE
           )
        }

        // Delete is enabled only with no store-sourced subscription and no pending request. Cancel
        // appears exactly when a request exists.
        return AccountDetailsViewState(
            saveButtonIsEnabled = enableSaveButton,
            showEmailError = showErrorMessage,
            alertBoxIsVisible = showDeleteAlert,
            alertBoxText = deleteAlertText,
            accountDeletionLabelText = deleteDescription,
            accountDeletionDescriptionText = accountStatusMessage,
            editSubscriptionIsVisible = hasSubscription && deleteRequestedDate == null,
            editSubscriptionIsEnabled = state.activeBundleSubscriptions.any {
                // Apple-sourced subscriptions make subscription editing visible but not enabled.
                // All subscription controls turn off once deletion is pending.
                it.resolvedSource in listOf(PurchaseSource.GOOGLE, PurchaseSource.STRIPE)
            } && deleteRequestedDate == null,
            helpCenterIsVisible = if (state.activeBundleSubscriptions.isEmpty() && deleteRequestedDate == null) {
                false
            } else {
                true
            },
            deleteAccountIsVisible = deleteRequestedDate == null,
            cancelAccountDeletionIsVisible = deleteRequestedDate != null,
            deleteAccountIsEnabled = !hasSubscription && deleteRequestedDate == null,
            userInteractionIsEnabled = isActiveUser
        )
    }
}
