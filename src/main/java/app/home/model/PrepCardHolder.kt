package app.home.model

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.StatusCardBinding

/**
 * Holder whose root view must be a ConstraintLayout, else construction throws.
 */
class PrepCardHolder(
    val binding: StatusCardBinding
) : LayoutViewHolder(binding.rootView as ConstraintLayout)
