/*
 * Holds the flags and texts that loadItem derives for the account details screen. Visibility and
 * enabled flags are separate, so a control can be shown but disabled.
 */
package account.details

internal data class AccountDetailsViewState(
    val saveButtonIsEnabled: Boolean,
    val showEmailError: Boolean,
    val alertBoxIsVisible: Boolean,
    val alertBoxText: String,
    val accountDeletionLabelText: String,
    val accountDeletionDescriptionText: String,
    val editSubscriptionIsVisible: Boolean,
    val editSubscriptionIsEnabled: Boolean,
    val helpCenterIsVisible: Boolean,
    val deleteAccountIsVisible: Boolean,
    val cancelAccountDeletionIsVisible: Boolean,
    val deleteAccountIsEnabled: Boolean,
    val userInteractionIsEnabled: Boolean
)
