/*
 * Turns the gap between now and a due date into display text: minutes under an hour, hours under a
 * day, and otherwise a localized date that includes the year only when it differs from now's.
 */
package app.veltanor

import android.content.res.Resources
import app.common.CurrentDateTimeWrapper
import com.cyriro.android.R
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class DueInTextFormatter(
    private val currentDateTimeWrapper: CurrentDateTimeWrapper,
    private val resources: Resources,
) {

    fun formatDueIn(now: LocalDateTime, dueDate: LocalDateTime): String {
        val duration = Duration.between(now, dueDate)
        return when {
            // Anything under a minute shows "1 minute" instead of zero.
            !duration.isNegative && duration.toSeconds() < 60 -> {
                resources.getQuantityString(R.plurals.exam_home_num_minutes, 1, 1)
            }
            // toMinutes truncates, so 59m59s shows 59 minutes.
            !duration.isNegative && duration.toMinutes() < 60 -> {
                val minutes = duration.toMinutes().toInt()
                resources.getQuantityString(R.plurals.exam_home_num_minutes, minutes, minutes)
            }
            // Again truncated, so 23h50m shows 23 hours.
            !duration.isNegative && duration.toHours() < 24 -> {
                val hours = duration.toHours().toInt()
                resources.getQuantityString(R.plurals.exam_home_num_hours, hours, hours)
            }
            else -> {
                // Overdue dates (a negative duration) and gaps of 24 hours or more both reach this
                // branch, so overdue items show a date.
                val datePattern = if (dueDate.year != now.year) {
                    "MMM d, yyyy"
                } else {
                    "MMM d"
                }
                resources.getString(
                    R.string.exam_home_date_due_on,
                    dueDate.format(DateTimeFormatter.ofPattern(datePattern, Locale.getDefault()))
                )
            }
        }
    }
}
