package support

import android.content.res.Resources
import com.cyriro.android.R
import java.time.format.DateTimeFormatter

/**
 * Hands view models and formatters the app's resources, with the date formats and the word that
 * joins two time units ("1 hour and 30 minutes") they build their texts from. [kind] tells the
 * users apart as the components create them.
 */
class ResourceProvider(val resources: Resources, val kind: Int = 0) {

  /** A date within the current year, e.g. "Mar 5". */
  val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d")

  /** A date in another year, e.g. "Mar 5, 2023". */
  val yearDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy")

  /** A reminder time, e.g. "7:30 PM". */
  val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a")

  val separator: String
    get() = resources.getString(R.string.time_units_separator)
}
