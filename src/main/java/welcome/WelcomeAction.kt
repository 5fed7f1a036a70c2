package welcome

/**
 * What the welcome choice asks for: log in, create an account, or nothing yet.
 */
sealed class WelcomeAction

object ShowLogin : WelcomeAction()

object ShowCreateAccount : WelcomeAction()

object WelcomeIdle : WelcomeAction()
