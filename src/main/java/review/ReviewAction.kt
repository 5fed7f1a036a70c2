package review

/**
 * What the review tab asks its navigator to do.
 */
sealed class ReviewAction
