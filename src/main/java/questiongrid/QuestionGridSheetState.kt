package questiongrid

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.cyriro.android.util.AccessibleText

/**
 * The question grid sheet: the selected tab, each tab's count and the cells shown in a grid of
 * spanCount columns (QuestionGridItem cells, or one QuestionGridEmptyState).
 */
data class QuestionGridSheetState(
    val selectedTab: QuestionGridTab,
    val allCount: String,
    val flaggedCount: String,
    val unansweredCount: String,
    val answeredCount: String,
    val items: List<Any>,
    val spanCount: Int,
)

/** One question's cell; id is the question's index in the quiz. */
data class QuestionGridItem(
    val id: Int,
    @ColorRes val background: Int,
    @ColorRes val foreground: Int,
    val number: AccessibleText,
    val isFlagged: Boolean,
    @DrawableRes val questionAnswered: Int,
) : CellData {
    override val viewType: Int get() = 0
}

/** What an empty filtered tab shows in place of cells. */
enum class QuestionGridEmptyState : CellData {
  NO_FLAGGED,
  NO_UNANSWERED,
  NO_ANSWERED;

  override val viewType: Int get() = ordinal + 1
}
