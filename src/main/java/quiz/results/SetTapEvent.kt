package quiz.results

/**
 * Stores the given event as the current tap event in State.
 */
data class SetTapEvent(val event: Event): Action()
