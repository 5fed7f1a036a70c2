package quiz.results

/**
 * Empty state of the flagged tab, view type 3.
 */
object LocalTimeState : EmptyStateRow(3)
