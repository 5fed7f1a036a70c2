package quiz.results

/**
 * Empty state of a search that matched no question; text names the search.
 */
data class SearchEmptyStateRow(val text: String) : EmptyStateRow(6)
