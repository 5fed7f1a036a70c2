/*
 * State action carrying a list of answers for the reducer to store.
 */
package app.stats

import com.cyriro.android.api.common.Answer

data class SetNonDraleLorAnswers(
  val answers: List<Answer>
) : StateAction()
