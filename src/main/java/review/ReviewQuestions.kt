/*
 * Review action that carries a TakeQuizParams value unchanged.
 */
package review

import com.cyriro.android.takequiz.TakeQuizParams

internal data class ReviewQuestions(
  val params: TakeQuizParams
) : ReviewAction()
