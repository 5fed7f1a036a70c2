/*
 * Action whose state StateReducer writes straight into submitLoginState.
 */
package login

data class SetSubmitLoginState(val state: ActionSetReview) : NoPermissionRow()
