/*
 * State action carrying global question metrics, built in StateMappers from the given answers'
 * serials.
 */
package app.stats

import com.cyriro.android.api.common.GlobalQuestionMetric as GlobalQuestionMetrics

data class SetGlobalQuestionMetrics(
  val metrics: List<GlobalQuestionMetrics>
) : StateAction()
