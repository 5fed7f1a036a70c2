/*
 * Render-ready view state built by QuizLevelUpViewModel.loadItem: the page list plus page counter,
 * back and next button settings for the current page.
 */
package levelup

import androidx.annotation.StringRes
import com.cyriro.android.util.AccessibleText

data class LevelUpConfigViewState(
    val pages: List<PageViewState>,
    val currentPageIndex: Int,
    val pageNumberText: AccessibleText,
    val pageNumberIsVisible: Boolean,
    val backButtonIsVisible: Boolean,
    val nextButtonIsEnabled: Boolean,
    @StringRes val nextButtonTextResId: Int,
)
