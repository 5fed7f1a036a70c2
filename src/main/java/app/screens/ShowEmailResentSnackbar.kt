/*
 * Navigation event that shows the resent-e-mail snackbar for this address.
 */
package app.screens

internal data class ShowEmailResentSnackbar(val email: String): NavigationAction()
