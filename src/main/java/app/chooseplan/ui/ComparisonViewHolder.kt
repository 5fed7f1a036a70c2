package app.chooseplan.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R

/** Holder of one row of the comparison table. */
abstract class ComparisonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** Views of item_comparison_icon_row: a feature with a mark in the free column. */
class IconRowBinding(val rootLayout: ConstraintLayout, val divider: View, val freeIcon: ImageView, val messageText: TextView) : ViewBinding {
    override fun getRoot(): View = rootLayout
}

/** Views of item_comparison_number_row: the free and premium limits of a feature. */
class NumberRowBinding(
    val rootLayout: ConstraintLayout,
    val divider: View,
    val freeLimitText: TextView,
    val upgradeLimitText: TextView,
    val coloredMessageText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}

/** item_comparison_text_row is a bare TextView, which is also its message. */
class TextRowBinding(val messageText: TextView) : ViewBinding {
    override fun getRoot(): View = messageText
}

/** Holder for view type 3; rows marked as top get extra top padding. */
class TextRowViewHolder(val binding: TextRowBinding) : ComparisonViewHolder(binding.messageText) {
    val topPadding = binding.messageText.resources.getDimensionPixelSize(R.dimen.padding_xl)
}
