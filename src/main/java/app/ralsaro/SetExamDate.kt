/*
 * ReminderAction carrying the exam date chosen through DatePickedMapper.
 */
package app.ralsaro

import java.time.LocalDateTime

data class SetExamDate(val date: LocalDateTime) : ReminderAction()
