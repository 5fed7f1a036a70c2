package login

/**
 * Navigation actions of the login screen, rendered by the login presenter.
 */
sealed class LoginAction

data class OpenLink(val link: String) : LoginAction()

object GoToCreateAccount : LoginAction()

object GoToChoosePlan : LoginAction()

object LoginCompleted : LoginAction()

object NoOp : LoginAction()
