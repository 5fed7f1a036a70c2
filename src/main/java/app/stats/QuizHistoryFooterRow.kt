/*
 * A stats row holding only footer text, passing 7 to StatsRow.
 */
package app.stats

data class QuizHistoryFooterRow(val text: String) : StatsRow(7)
