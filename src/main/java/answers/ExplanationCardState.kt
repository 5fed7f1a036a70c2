/*
 * Holds Android resource ids for a correctness icon, its tint color and a string, plus an optional
 * explanation state.
 */
package answers

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ExplanationCardState(
  @DrawableRes
  val isCorrectIconRes: Int,
  @ColorRes
  val isCorrectIconColorRes: Int,
  @StringRes
  val textRes: Int,
  val explanationState: ExplanationState?
)
