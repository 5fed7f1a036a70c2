package app.exam.ui

/**
 * One-off effects of the exam settings screen (alerts, snackbars, links and sheets).
 */
abstract class SettingsEvent

/** The effect handler names the exam settings effects so. */
typealias ExamSettingsEffect = SettingsEvent
