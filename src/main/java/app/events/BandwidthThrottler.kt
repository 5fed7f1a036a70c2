/*
 * Restores the upload count stored for today from preferences at construction, so the count for
 * the current date carries over from earlier runs.
 */
package app.events

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BandwidthThrottler(
        val maxBandwidth: Int,
        val storage: Storage,
        val logger: Logger
) {
    var enabled = true
    var dateKey: String = ""
    var uploadBandwidth: Int = 0

    init {
        val currentDate = dateFormat.format(Date())
        val f = storage.prefs
        val history = f.getString("upload-history", null)
        if (history != null) {
            // Limit 2 splits only at the first bar, so "D|500" gives D and 500, and text with no
            // bar yields only the date.
            val g = Regex("\\|").split(history, 2)
            var historyBand = 0
            if (g.isNotEmpty()) {
                dateKey = g[0]
            }
            // A stored date other than today still sets dateKey but leaves uploadBandwidth at 0.
            if (dateKey == currentDate && g.size > 1) {
                try {
                    historyBand = g[1].toInt()
                } catch (e: NumberFormatException) {
                    // a malformed count is treated as 0
                }
                uploadBandwidth = historyBand
            }
        }
    }

    companion object {
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }
}
