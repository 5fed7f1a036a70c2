/*
 * State action carrying the quiz list for the reducer to store in state.
 */
package app.stats

import com.cyriro.android.api.common.Quiz

data class SetQuizzes(
  val quizzes: List<Quiz>
) : StateAction()
