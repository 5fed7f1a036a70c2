/*
 * View holder exposing a SectionBinding, whose root must be a ConstraintLayout.
 */
package app.home.model

import androidx.constraintlayout.widget.ConstraintLayout
import app.coroutine.SectionBinding

class StatsCardHolder(
    val binding: SectionBinding
) : LayoutViewHolder(binding.root as ConstraintLayout)
