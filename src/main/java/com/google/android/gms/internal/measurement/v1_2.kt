package com.google.android.gms.internal.measurement

import com.cyriro.android.api.common.Quiz
import java.time.LocalDate

/**
 * The app's study-streak count (the shrinker moved it into this class), read by the home screen's
 * calendar and the ten-day streak referral prompt.
 */
object v1_2 {
    /**
     * Days in a row, up to [today], on which at least one of [quizzes] was taken. A day without a
     * quiz yet today does not break the streak: it then counts from yesterday.
     */
    @JvmStatic
    fun n(quizzes: List<Quiz>, today: LocalDate): Int {
        val days = quizzes.mapTo(HashSet()) { it.createdAt.toLocalDate() }
        var day = if (today in days) today else today.minusDays(1)
        var streak = 0
        while (day in days) {
            streak++
            day = day.minusDays(1)
        }
        return streak
    }
}
