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

/** Goes back to the screen (destination id) that opened the login. */
data class Selection(val openedFromId: Int) : LoginAction()

/** The exam chosen after login is not open to the user: the plan choice follows. */
typealias ReminderType = GoToChoosePlan

/** No single exam follows after login: the app opens, where an exam is picked. */
typealias ReminderStatus = LoginCompleted
