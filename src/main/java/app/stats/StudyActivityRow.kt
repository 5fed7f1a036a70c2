/*
 * Wraps a StudyActivityViewState as a stats row, passing 4 to StatsRow.
 */
package app.stats

import app.study.StudyActivityViewState

data class StudyActivityRow(
    val viewState: StudyActivityViewState
) : StatsRow(4)
