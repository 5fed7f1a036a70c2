/*
 * Renders the plan comparison table as a RecyclerView list with five row kinds, diffed with
 * ComparisonRow.DIFF_CALLBACK. Each row carries a type code, and getItemViewType passes it to
 * onCreateViewHolder. That method inflates the matching layout, checks that the needed child views
 * exist and wraps them in a binding and holder. onBindViewHolder then picks its branch by the
 * row's class and requires a holder of the matching kind. Codes 0 to 4 create the holders that
 * SimpleRow, IconRow, NumberRow, TextRow and IconTextRow need, in that order. A row whose code and
 * class disagree fails at bind time.
 */
package app.chooseplan.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import android.view.LayoutInflater
import androidx.recyclerview.widget.ListAdapter
import app.text.linesCount
import app.text.updateLinksText
import app.ui.binding.SwitchableBinding
import viewutils.ViewFinder
import com.cyriro.android.R

class ComparisonTableAdapter : ListAdapter<ComparisonRow, ComparisonViewHolder>(ComparisonRow.DIFF_CALLBACK) {

    /**
     * The type code comes from the row itself; NumberRow, for instance, passes 2 to ComparisonRow,
     * which selects the number-row layout below.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComparisonViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comparison_simple_row, parent, false)
                // The label views are looked up but not kept. requireChild throws with the
                // resource name when one is missing, and the cast throws when it is not a
                // TextView, so a broken layout fails at creation.
                val divider = view.requireChild(R.id.divider)
                view.requireChild(R.id.freeLabelText) as TextView
                view.requireChild(R.id.upgradeLabelText) as TextView
                val messageText = view.requireChild(R.id.messageText) as TextView
                SimpleRowViewHolder(SwitchableBinding(view as ConstraintLayout, divider, messageText, 0))
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comparison_icon_row, parent, false)
                val divider = view.requireChild(R.id.divider)
                view.requireChild(R.id.freeLabelText) as TextView
                // Only the free icon goes into the binding; the upgrade icon is checked for
                // presence and type but never changed in onBindViewHolder.
                val freeIcon = view.requireChild(R.id.freeIcon) as ImageView
                view.requireChild(R.id.upgradeLabelText) as TextView
                view.requireChild(R.id.upgradeIcon) as ImageView
                val messageText = view.requireChild(R.id.messageText) as TextView
                IconRowViewHolder(IconRowBinding(view as ConstraintLayout, divider, freeIcon, messageText))
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comparison_number_row, parent, false)
                val divider = view.requireChild(R.id.divider)
                view.requireChild(R.id.freeLabelText) as TextView
                val freeLimitText = view.requireChild(R.id.freeLimitText) as TextView
                view.requireChild(R.id.upgradeLabelText) as TextView
                val upgradeLimitText = view.requireChild(R.id.upgradeLimitText) as TextView
                val messageText = view.requireChild(R.id.messageText) as TextView
                NumberRowViewHolder(
                    NumberRowBinding(view as ConstraintLayout, divider, freeLimitText, upgradeLimitText, messageText)
                )
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comparison_text_row, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // The inflated root must itself be a TextView, as it is the only view handed to
                // the binding and serves as its message text.
                TextRowViewHolder(TextRowBinding(view as TextView))
            }
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comparison_icon_text_row, parent, false)
                val divider = view.requireChild(R.id.divider)
                val messageText = view.requireChild(R.id.messageText) as TextView
                IconTextRowViewHolder(SwitchableBinding(view as ConstraintLayout, divider, messageText, 1))
            }
            else -> throw IllegalArgumentException("Invalid viewType for ComparisonTableAdapter: $viewType")
        }
    }

    /**
     * Branches on the row's class, not on the view type. Each require throws
     * IllegalArgumentException if the holder is of another kind, which points to a row whose type
     * code does not match its class.
     */
    override fun onBindViewHolder(holder: ComparisonViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is SimpleRow -> {
                require(holder is SimpleRowViewHolder)
                holder.binding.run {
                    rootLayout.contentDescription = item.text.contentDescription
                    messageText.text = item.text.text
                    // Top padding is set in both cases because holders are recycled. A row with
                    // top false, shown in a holder that last showed a top row, would otherwise
                    // keep padding_xl.
                    rootLayout.setPadding(
                        rootLayout.paddingLeft,
                        if (item.top) holder.topPadding else 0,
                        rootLayout.paddingRight,
                        rootLayout.paddingBottom
                    )
                }
            }
            is IconRow -> {
                require(holder is IconRowViewHolder)
                holder.binding.run {
                    rootLayout.contentDescription = item.text.contentDescription
                    val messageText = this.messageText
                    messageText.text = item.text.text
                    // Only the free-plan icon depends on the row; enabled false hides it.
                    freeIcon.isVisible = item.enabled
                    // Vertical padding follows the line count that linesCount reports for the
                    // text. One line or none gets singleLinePadding (padding_m) above and below;
                    // two or more get multiLinePadding (padding_s).
                    val singleLine = messageText.linesCount(item.text.text) <= 1
                    val verticalPadding = if (singleLine) holder.singleLinePadding else holder.multiLinePadding
                    messageText.setPadding(
                        messageText.paddingLeft,
                        verticalPadding,
                        messageText.paddingRight,
                        verticalPadding
                    )
                }
            }
            is NumberRow -> {
                require(holder is NumberRowViewHolder)
                holder.binding.run {
                    (rootLayout as ConstraintLayout).contentDescription = item.text.contentDescription
                    // The message view is the binding's coloredMessageText; the free and premium
                    // number strings go into the two limit views.
                    val messageText = coloredMessageText as TextView
                    messageText.text = item.text.text
                    (freeLimitText as TextView).text = item.freeNumberText
                    (upgradeLimitText as TextView).text = item.premiumNumberText
                    // Same line-count rule as the icon row, using this holder's own pixel sizes.
                    val singleLine = messageText.linesCount(item.text.text) <= 1
                    val verticalPadding = if (singleLine) holder.singleLinePadding else holder.multiLinePadding
                    messageText.setPadding(
                        messageText.paddingLeft,
                        verticalPadding,
                        messageText.paddingRight,
                        verticalPadding
                    )
                }
            }
            is TextRow -> {
                require(holder is TextRowViewHolder)
                holder.binding.run {
                    val textView = messageText as TextView
                    // updateLinksText receives the whole AccessibleText rather than a plain
                    // string, and unlike the other row kinds no content description is set here.
                    textView.updateLinksText(item.text)
                    // As with simple rows, top padding is padding_xl for top rows and 0 otherwise,
                    // reset on every bind.
                    textView.setPadding(
                        textView.paddingLeft,
                        if (item.top) holder.topPadding else 0,
                        textView.paddingRight,
                        textView.paddingBottom
                    )
                }
            }
            is IconTextRow -> {
                require(holder is IconTextRowViewHolder)
                holder.binding.run {
                    rootLayout.contentDescription = item.text.contentDescription
                    messageText.text = item.text.text
                    // The icon is a drawable resource placed at the start edge. The zeros leave
                    // top, end and bottom without a drawable, replacing whatever a recycled row
                    // had there.
                    messageText.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
                }
            }
        }
    }

    // Looks up a required child view and fails with its resource name when it is missing
    private fun View.requireChild(id: Int): View =
        ViewFinder.findChildViewById(id, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
