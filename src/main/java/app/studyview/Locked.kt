/*
 * Completion state marking the given level as locked.
 */
package app.studyview

data class Locked(override val level: String) : CompletionState()
