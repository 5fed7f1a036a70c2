package app.time

import java.time.LocalDateTime
import java.time.ZoneId

object DateUtils {
    /** Milliseconds since the epoch of [time] read in the device's time zone. */
    fun toEpochMillis(time: LocalDateTime): Long = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}
