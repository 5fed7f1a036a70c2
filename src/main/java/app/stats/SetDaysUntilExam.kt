/*
 * State action carrying an optional day count until the exam, plus the current date-time.
 */
package app.stats

import java.time.LocalDateTime

internal data class SetDaysUntilExam(
  val days: Int?,
  val currentLocalDateTime: LocalDateTime
) : StateAction()
