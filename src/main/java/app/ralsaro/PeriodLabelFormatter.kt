/*
 * Turns a list of days into a label. A single day gives that day's own label. Otherwise only the
 * first and last entries are used, so days in between do not appear and the result follows list
 * order. An empty list throws, because first() and last() fail on it.
 */
package app.ralsaro

import app.model.DayOfWeek2
import support.ResourceProvider
import com.cyriro.android.R

// labelType 0 joins short day labels with a dash, any other value uses long labels in a sentence
class PeriodLabelFormatter(
  private val resources: ResourceProvider,
  private val labelType: Int,
) : (List<DayOfWeek2>) -> String {
  override fun invoke(period: List<DayOfWeek2>): String {
    return when (labelType) {
      0 -> {
        // For example, [MONDAY] gives Monday's short label alone, and [MONDAY, WEDNESDAY, FRIDAY]
        // gives the short Monday label, an en dash, then the short Friday label.
        if (period.size == 1) {
          resources.resources.getString(period.last().shortLabelRes)
        } else {
          val startDowString = resources.resources.getString(period.first().shortLabelRes)
          val endDowString = resources.resources.getString(period.last().shortLabelRes)
          "$startDowString–$endDowString"
        }
      }

      else -> {
        if (period.size == 1) {
          resources.resources.getString(period.last().longLabelRes)
        } else {
          val startDowString = resources.resources.getString(period.first().longLabelRes)
          val endDowString = resources.resources.getString(period.last().longLabelRes)
          // The start and end labels fill the format string's two arguments in that order.
          resources.resources.getString(R.string.reminder_time_frame, startDowString, endDowString)
        }
      }
    }
  }
}
