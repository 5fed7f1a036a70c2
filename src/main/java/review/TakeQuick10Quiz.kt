/*
 * Review action that carries a TakeQuizParams value, like ReviewQuestions does.
 */
package review

import com.cyriro.android.takequiz.TakeQuizParams

internal data class TakeQuick10Quiz(val params: TakeQuizParams) : ReviewAction()
