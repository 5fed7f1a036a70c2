/*
 * A UiAction carrying a TimeOfDay plus the current date-time it was taken with.
 */
package app.home

import app.common.TimeOfDay
import java.time.LocalDateTime

data class SetTimeOfDay(val timeOfDay: TimeOfDay, val currentDateTime: LocalDateTime) : UiAction()
