/*
 * Action that replaces only updateUserInfoState and leaves the other fields unchanged.
 */
package account.details

data class SetUpdateUserInfoState(val state: UserInfoState) : AccountAction()
