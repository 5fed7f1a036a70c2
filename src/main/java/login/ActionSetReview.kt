package login

/**
 * State of the login submit: idle, running, sent (magic e-mail), failed or succeeded.
 */
sealed class ActionSetReview

/** Nothing submitted yet. */
object ActionSetNotify : ActionSetReview()

/** The submit request is running. */
object ActionSetQuizCount : ActionSetReview()

/** The sign-in e-mail was sent. */
object ActionSetMode : ActionSetReview()
