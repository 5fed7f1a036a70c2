/*
 * Text the account fields start with; missing names arrive as empty strings.
 */
package account.details

data class AccountDetailsInitialViewState(
    val firstNameText: String,
    val lastNameText: String,
    val emailText: String
)
