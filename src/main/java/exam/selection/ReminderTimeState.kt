package exam.selection

/**
 * Page of the switch-exam sheet: the exam list first, the version list second.
 */
enum class ReminderTimeState {
    FIRST,
    SECOND
}
