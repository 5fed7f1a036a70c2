/*
 * Completion state marking the given level as complete, with no progress value.
 */
package app.studyview

data class Complete(override val level: String) : CompletionState()
