/*
 * Event that switches State's selected tab, which reduce copies in unchanged.
 */
package review

import quiz.results.ReviewTab

internal data class SetSelectedTab(val tab: ReviewTab) : ReviewEvent()
