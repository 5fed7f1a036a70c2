package review

/**
 * Changes folded into the review tab's state.
 */
sealed class ReviewEvent
