/*
 * Action carrying the metrics list that the reducer copies into globalQuestionMetrics.
 */
package quiz.results

import com.cyriro.android.api.common.GlobalQuestionMetric as QuestionMetrics
import quiz.results.QuizAction as Action

data class SetGlobalQuestionMetrics(val metrics: List<QuestionMetrics>): Action()
