/*
 * OpenTakeQuiz whose takeQuizParams getter returns the params it was built with.
 */
package app.home

import com.cyriro.android.takequiz.TakeQuizParams

data class QotD(val params: TakeQuizParams) : OpenTakeQuiz() {
    override val takeQuizParams get() = params
}
