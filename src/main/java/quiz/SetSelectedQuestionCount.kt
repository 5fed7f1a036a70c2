package quiz

/** Action that replaces the question count picked on the slider. */
data class SetSelectedQuestionCount(val count: Int) : QuizAction()
