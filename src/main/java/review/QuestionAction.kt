package review

/** A callback of a question list without arguments (the list's two header buttons). */
fun interface QuestionAction {
    fun invoke()
}
