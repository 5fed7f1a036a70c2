/*
 * Bundles the clock wrapper, resources and a reusable date pattern: full month name, day,
 * four-digit year.
 */
package app.exam.ui

import android.content.res.Resources
import app.common.CurrentDateTimeWrapper
import java.time.format.DateTimeFormatter

class ExamSettingsFormatter(
    val currentDateTimeWrapper: CurrentDateTimeWrapper,
    val resources: Resources
) {
    val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM d, yyyy")
}
