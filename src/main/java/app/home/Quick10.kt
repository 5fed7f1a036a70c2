/*
 * OpenTakeQuiz that, like QotD, returns its own params as takeQuizParams.
 */
package app.home

import com.cyriro.android.takequiz.TakeQuizParams

data class Quick10(val params: TakeQuizParams) : OpenTakeQuiz() {
    override val takeQuizParams get() = params
}
