package app.ralsaro

// The reminder screen's actions, taps and save states under the names its callers use.
typealias SetDayOfWeekSelectionAction = SetDayOfWeekSelection
typealias SetTimeTappedAction = SetTimeTapped
typealias TimeRow = SetTimeTapped
/** The exam-date row was tapped. */
typealias ExamDateRow = ScheduleAdded

/** No tap waits for a picker. */
val NoPermissionRow: TapEvent get() = ScheduleRemoved.INSTANCE

/** Saving the reminders: idle, in progress (DENIED until done), saved (ALLOWED closes the screen). */
object ReminderStatus {
  @JvmField val Idle: SaveRemindersState = PermissionState.PENDING
  @JvmField val Saving: SaveRemindersState = PermissionState.DENIED
  @JvmField val Saved: SaveRemindersState = PermissionState.ALLOWED
  /** The countdown is on but no exam date is set: the study row shows the exam-date error. */
  @JvmField val ExamDateMissing: SaveRemindersState = PermissionState.UNKNOWN
}
