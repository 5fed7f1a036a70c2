package app.examdate

import android.content.res.Resources
import com.cyriro.android.R

/**
 * Formats the exam date as the stats tab shows it: the days left until the exam, or [noDateText]
 * while no date is set. [kind] is the component's variant number (0 for the stats tab).
 */
class ExamDateFormatter(val resources: Resources, val kind: Int) {
    fun daysUntilExamText(days: Int?, noDateText: String): String =
        if (days == null) noDateText else resources.getQuantityString(R.plurals.stats_days_until_exam, days, days)
}
