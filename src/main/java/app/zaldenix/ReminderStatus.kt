package app.zaldenix

/**
 * Status of the exam version choice.
 */
sealed class ReminderStatus
