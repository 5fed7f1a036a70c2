package createaccount

/**
 * State of the create-account e-mail submit.
 */
sealed class ActionSetExam
