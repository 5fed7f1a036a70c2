/*
 * View holder exposing a SectionBinding, whose root must be a ConstraintLayout or construction
 * throws ClassCastException.
 */
package app.home.model

import androidx.constraintlayout.widget.ConstraintLayout
import app.coroutine.SectionBinding

class GoalCardHolder(
    val binding: SectionBinding
) : LayoutViewHolder(binding.root as ConstraintLayout)
