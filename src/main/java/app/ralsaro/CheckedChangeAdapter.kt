/*
 * Routes a compound button's checked-state change to a receiver chosen by kind: 0 a Boolean
 * lambda, 1 a ChipChangeHandler, 2 the chip's J, and any other value a DetailsPageViewHolder
 * callback. target is cast to match kind, so a mismatched pair throws ClassCastException.
 */
package app.ralsaro

import android.widget.CompoundButton
import app.quiz.ChipChangeHandler
import com.google.android.material.chip.Chip

class CheckedChangeAdapter(
  private val kind: Int,
  private val target: Any,
) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(
    buttonView: CompoundButton,
    isChecked: Boolean
  ) {
    when (kind) {
      0 ->
        (target as (Boolean) -> Unit).invoke(isChecked)

      1 ->
        (target as ChipChangeHandler).onChecked(isChecked)

      2 -> {
        val chip = target as Chip
        // The button and new state go to J's onCheckedChanged, and the call is skipped while J is
        // null.
        chip.J?.onCheckedChanged(buttonView, isChecked)
      }

      else -> {
        val viewHolder = target as app.dralelor.DetailsPageViewHolder
        viewHolder.onCheckedChange.invoke(isChecked)
      }
    }
  }
}
