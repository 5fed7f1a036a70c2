package exam.selection

/**
 * State of loading the chosen exam's content.
 */
sealed class ExamEvent

/** The same state under the name the reducer's action uses. */
typealias LoadExamContentState = ExamEvent
