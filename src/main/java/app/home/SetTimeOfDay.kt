package app.home

import app.common.Store2
import java.time.LocalDateTime

/**
 * Action updating time of day with the date-time it applies to.
 */
data class SetTimeOfDay(val timeOfDay: Store2, val currentDateTime: LocalDateTime) : UiAction()
