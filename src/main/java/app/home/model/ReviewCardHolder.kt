package app.home.model

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ActionRowBinding

/**
 * Holder whose binding root must be a ConstraintLayout, else construction throws.
 */
class ReviewCardHolder(
    val binding: ActionRowBinding
) : LayoutViewHolder(binding.root as ConstraintLayout)
