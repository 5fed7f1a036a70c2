package levelup

/**
 * Progress of a level-up goal as the progress widget shows it: [text] is its description.
 */
sealed class CompletionState(val text: String)

class InitialState(label: String) : CompletionState(label)

/** [progress] is a percentage from 0 to 100. */
class ProgressState(label: String, val progress: Int) : CompletionState(label)

class CompleteState(label: String) : CompletionState(label)
