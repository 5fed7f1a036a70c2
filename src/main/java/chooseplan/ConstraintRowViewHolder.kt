package chooseplan

import androidx.constraintlayout.widget.ConstraintLayout
import cards.PlanCardBinding
import com.cyriro.android.R
import styling.CardStyle

class ConstraintRowViewHolder(val binding: PlanCardBinding) : PlanViewHolder(binding.root as ConstraintLayout) {
    /** The card's look while its plan is selected. */
    val selected = CardStyle(R.color.background_primary, R.color.theme_primary)

    /** The card's look while its plan is not selected. */
    val normal = CardStyle(R.color.background_primary, R.color.top_bar_border)
}
