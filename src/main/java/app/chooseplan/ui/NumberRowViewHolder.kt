/*
 * Holds the number row's binding and resolves, once per holder, the pixel paddings the adapter
 * applies to one-line and multi-line messages.
 */
package app.chooseplan.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.cyriro.android.R

internal class NumberRowViewHolder(val binding: NumberRowBinding) : ComparisonViewHolder(binding.rootLayout as ConstraintLayout) {

    val singleLinePadding = (binding.rootLayout as ConstraintLayout).resources.getDimensionPixelSize(R.dimen.padding_m)

    val multiLinePadding = (binding.rootLayout as ConstraintLayout).resources.getDimensionPixelSize(R.dimen.padding_s)
}
