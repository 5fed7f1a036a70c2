package app.home.model

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AppDeps

/**
 * Holder whose binding root must be a ConstraintLayout, else construction throws.
 */
class ProgressCardHolder(
    val binding: AppDeps
) : LayoutViewHolder(binding.root as ConstraintLayout)
