/*
 * Wraps a QuizScoresViewState as a stats row, passing 3 to StatsRow.
 */
package app.stats

import app.quiz.QuizScoresViewState

data class QuizScoresRow(
    val viewState: QuizScoresViewState
) : StatsRow(3)
