package app.format

import android.content.res.Resources
import java.time.format.DateTimeFormatter

/** Formats the scheduled exam date shown on the settings tab's exam card, e.g. "March 5, 2025". */
class ReminderTimeFormatter(val resources: Resources) {
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM d, yyyy")
}
