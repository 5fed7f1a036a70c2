/*
 * Immutable snapshot of the reminder settings: permission flags, the initial preferences and exam
 * date next to the edited ones, the pending tap event and save status.
 */
package app.ralsaro

import app.sync.ReminderPreferences
import java.time.LocalDateTime

/**
 * examDate and initialExamDate are nullable, so having no exam date is a valid state.
 */
data class State(
    val notificationPermissionGranted: Boolean,
    val exactAlarmPermissionGranted: Boolean,
    val notificationChannelEnabled: Boolean,
    val initialQotdReminderPreferences: ReminderPreferences,
    val initialStudyReminderPreferences: ReminderPreferences,
    val initialExamDate: LocalDateTime?,
    val qotdReminderPreferences: ReminderPreferences,
    val studyReminderPreferences: ReminderPreferences,
    val examDate: LocalDateTime?,
    val tapEvent: TapEvent,
    val saveRemindersState: SaveRemindersState
)
