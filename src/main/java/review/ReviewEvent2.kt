package review

/**
 * Taps on the review list that the presenter turns into actions.
 */
sealed class ReviewEvent2
