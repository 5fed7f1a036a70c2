package app.sync

/**
 * Where setting the user's scheduled exam date stands.
 */
sealed class ScheduledExamDateState {
  object Unscheduled : ScheduledExamDateState()
  object Scheduled : ScheduledExamDateState()
}

/** Setting the scheduled exam date failed. */
object PreferenceLoadError : ScheduledExamDateState()
