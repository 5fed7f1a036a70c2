package app.studyview

/**
 * How far a Level Up level is: locked, in progress or complete, with its label.
 */
sealed class CompletionState {
    abstract val level: String
}
