/*
 * Holds the icon row's binding and resolves its two vertical paddings in pixels once, for the
 * adapter's line-count rule.
 */
package app.chooseplan.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.cyriro.android.R

internal class IconRowViewHolder(val binding: IconRowBinding) : ComparisonViewHolder(binding.rootLayout) {

    val singleLinePadding = binding.rootLayout.resources.getDimensionPixelSize(R.dimen.padding_m)

    val multiLinePadding = binding.rootLayout.resources.getDimensionPixelSize(R.dimen.padding_s)
}
