/*
 * Holds the review-mode toolbar title and an AccessibleText question number.
 */
package takequiz

import com.cyriro.android.util.AccessibleText

data class ReviewModeToolbarState(
        val titleText: String,
        val questionNumberText: AccessibleText
)
