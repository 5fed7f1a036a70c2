package pages

/** One page dot of the take-quiz page indicator: the page's [state], which the indicator may highlight. */
data class PageViewState(val state: Any?)
