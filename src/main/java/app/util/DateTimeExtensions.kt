package app.util

import java.time.LocalDateTime
import java.time.ZoneId

/** Seconds since the epoch of this local date and time in the device's time zone. */
fun LocalDateTime.toEpochSeconds(): Long = atZone(ZoneId.systemDefault()).toEpochSecond()
