/*
 * Holds the login form's values, chosen method, submit status and email focus; StateReducer
 * derives each new state by copy.
 */
package login

data class LoginState(
    val openedFromId: Int?,
    val email: String,
    val password: String,
    val loginMethod: ExamDateState,
    val submitLoginState: ActionSetReview,
    val isFocusedOnEmailField: Boolean
) {
    override fun toString(): String {
        return "State(openedFromId=$openedFromId, email=$email, password=$password, loginMethod=$loginMethod" +
                ", submitLoginState=$submitLoginState, isFocusedOnEmailField=$isFocusedOnEmailField)"
    }
}
