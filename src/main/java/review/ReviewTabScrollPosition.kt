/*
 * Pairs a review tab with a scroll position within that tab's list.
 */
package review

import quiz.results.ReviewTab

data class ReviewTabScrollPosition(val tab: ReviewTab, val position: Int)
