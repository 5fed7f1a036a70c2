package quiz

/** Action that replaces whether the user may start the weakest-subject quiz. */
data class SetHasPremiumAccess(val hasPremiumAccess: Boolean) : QuizAction()
