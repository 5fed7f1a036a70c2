/*
 * Completion state for a started level, carrying its progress as an Int.
 */
package app.studyview

data class InProgress(override val level: String, val progress: Int) : CompletionState()
