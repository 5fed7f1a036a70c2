package app.zaldenix

/**
 * The fixed states of the exam version choice.
 */
object ExamVersionSelectionStatus {
  object Initial : ReminderStatus()

  object Idle : ReminderStatus()

  object Dismissed : ReminderStatus()
}
