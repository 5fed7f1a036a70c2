package resetprogress

/**
 * Steps of a progress reset as the confirmation dialog shows them.
 */
sealed class ResetProgressAction

/** Nothing asked yet. */
object LocalDateTimeState : ResetProgressAction()

/** The reset was asked and runs. */
object LocalTimeState : ResetProgressAction()

/** The reset failed or was called off. */
object ResetProgressCancelled : ResetProgressAction()

/** The reset is done. */
object RalsaRoResult : ResetProgressAction()

/** What the dialog's reset button shows. */
sealed class UserAction

data class SetResetting(val isResetting: Boolean) : UserAction()

/** The button stays as it is. */
object ReminderType : UserAction()

/** Whether the dialog closes. */
data class Callbacks(val shouldDismiss: Boolean)
