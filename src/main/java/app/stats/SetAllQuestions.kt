/*
 * State action carrying the question map, whose keys are matched against answer question serials.
 */
package app.stats

import com.cyriro.android.api.common.Question

data class SetAllQuestions(
  val questions: Map<String, Question>
) : StateAction()
