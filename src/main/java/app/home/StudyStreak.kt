package app.home

import com.cyriro.android.api.common.Quiz
import java.time.LocalDate

/** The study streak: how many days in a row, up to [today], have at least one quiz. */
object StudyStreak {
    /** A day without a quiz yet today does not break the streak until the day is over. */
    fun days(quizzes: List<Quiz>, today: LocalDate): Int {
        val days = quizzes.map { it.createdAt.toLocalDate() }.toSet()
        var day = if (today in days) today else today.minusDays(1)
        var count = 0
        while (day in days) {
            count++
            day = day.minusDays(1)
        }
        return count
    }
}
