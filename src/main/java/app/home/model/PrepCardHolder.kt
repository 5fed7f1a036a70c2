/*
 * View holder for an ExamCardBinding, whose rootView must be a ConstraintLayout.
 */
package app.home.model

import androidx.constraintlayout.widget.ConstraintLayout

class PrepCardHolder(
    val binding: ExamCardBinding
) : LayoutViewHolder(binding.rootView as ConstraintLayout)
