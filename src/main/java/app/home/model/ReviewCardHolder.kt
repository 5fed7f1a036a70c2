/*
 * View holder for an ActionSectionBinding, whose root must be a ConstraintLayout.
 */
package app.home.model

import androidx.constraintlayout.widget.ConstraintLayout

class ReviewCardHolder(
    val binding: ActionSectionBinding
) : LayoutViewHolder(binding.root as ConstraintLayout)
