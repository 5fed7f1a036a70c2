/*
 * Stats row that passes 2 to StatsRow and wraps the subject scores view state.
 */
package app.stats

import app.scores.SubjectScoresViewState

internal data class SubjectScoresRow(
  val viewState: SubjectScoresViewState
) : StatsRow(2)
