package questiongrid

import androidx.annotation.StringRes
import com.cyriro.android.R

/**
 * The tabs of the question grid sheet: every question, or only the flagged, unanswered or answered ones.
 * [id] is the tab's id in the sheet's tab layout.
 */
enum class QuestionGridTab(@StringRes val labelRes: Int) {
  ALL(R.string.question_grid_tab_all),
  FLAGGED(R.string.question_grid_tab_flagged),
  UNANSWERED(R.string.question_grid_tab_unanswered),
  ANSWERED(R.string.question_grid_tab_answered);

  val id: Int
    get() = ordinal
}
