package app.screens

/** The code was accepted and the chosen exam is open: the app's main screen follows. */
internal object LoginCompleted : NavigationAction()

/** The chosen exam is not open to the user: the plan choice follows. */
internal object GoToChoosePlan : NavigationAction()

/** Goes back to the screen (destination id) that opened the log-in. */
internal data class ReturnTo(val openedFromId: Int) : NavigationAction()

internal object NoOp : NavigationAction()
