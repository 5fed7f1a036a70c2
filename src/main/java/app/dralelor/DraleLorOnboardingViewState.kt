/*
 * Snapshot the onboarding screen renders: pages, current index, page counter text, back visibility
 * and next-button state and label.
 */
package app.dralelor

import androidx.annotation.StringRes
import app.dralelor.PageViewState as ExamDateState
import com.cyriro.android.util.AccessibleText

data class DraleLorOnboardingViewState(
    val pages: List<ExamDateState>,
    val currentPageIndex: Int,
    val pageNumberText: AccessibleText,
    val backButtonIsVisible: Boolean,
    val nextButtonIsEnabled: Boolean,
    @StringRes val nextButtonTextResId: Int
)
