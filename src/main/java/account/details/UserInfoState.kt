package account.details

/**
 * Progress of a save, delete or cancel-deletion request of the account details screen.
 */
sealed class UserInfoState {
    object Idle : UserInfoState()
    object Loading : UserInfoState()
    object Saved : UserInfoState()
    object DeletionScheduled : UserInfoState()
    object DeletionCanceled : UserInfoState()
}
