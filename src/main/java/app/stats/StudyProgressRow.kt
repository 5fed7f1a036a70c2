/*
 * Stats row that passes 1 to StatsRow and wraps the study progress view state.
 */
package app.stats

import app.progress.StudyProgressViewState

internal data class StudyProgressRow(
  val viewState: StudyProgressViewState
) : StatsRow(1)
