/*
 * A stats row holding a history date and its display text, passing 5 to StatsRow.
 */
package app.stats

import java.time.LocalDate

data class QuizHistoryDateRow(
    val date: LocalDate,
    val dateText: String
) : StatsRow(5)
