package app.filter

/**
 * What the filter sheet does once its state changed: nothing, close, or close and apply the
 * chosen subjects.
 */
abstract class ReminderStatus
