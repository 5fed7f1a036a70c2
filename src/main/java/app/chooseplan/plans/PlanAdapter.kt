/*
 * Shows plan rows in a RecyclerView, choosing the header layout or the plan-card layout by each
 * row's viewType. Private holders bind the rows by looking up views by id. Tapping a card pushes
 * that row's planOption into a PublishSubject exposed as selections, so subscribers see only taps
 * made after they subscribe. DiffUtil matches plan cards by plan option and other rows by view
 * type, and it compares contents by equality.
 */
package app.chooseplan.plans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import chooseplan.PlanItem
import chooseplan.PlanRow2
import chooseplan.PlanViewHolder
import chooseplan.PremiumPlanPricePerMonthRow
import chooseplan.SectionHeader
import com.cyriro.android.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** The plan list of the choose-plan screens: a header, then one card per subscription plan. */
class PlanAdapter : ListAdapter<PlanRow2, PlanViewHolder>(DIFF_CALLBACK) {
    private val selectionSubject = PublishSubject.create<PlanItem>()

    /** The plan of each tapped card. */
    val selections: Observable<PlanItem> = selectionSubject

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 0 inflates a plan card, so the casts in onBindViewHolder hold
        // only while viewType 0 marks exactly the header rows.
        return if (viewType == 0) {
            HeaderHolder(inflater.inflate(R.layout.item_plan_header, parent, false))
        } else {
            PlanHolder(inflater.inflate(R.layout.item_plan_option, parent, false))
        }
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        when (val row = getItem(position)) {
            is SectionHeader -> (holder as HeaderHolder).bind(row)
            is PremiumPlanPricePerMonthRow -> (holder as PlanHolder).bind(row) { selectionSubject.onNext(row.planOption) }
        }
    }

    private class HeaderHolder(itemView: View) : PlanViewHolder(itemView) {
        fun bind(row: SectionHeader) {
            itemView.text(R.id.titleText).text = row.titleText
            itemView.text(R.id.subtitleText).text = row.subtitleText
        }
    }

    private class PlanHolder(itemView: View) : PlanViewHolder(itemView) {
        fun bind(row: PremiumPlanPricePerMonthRow, onClick: () -> Unit) {
            itemView.text(R.id.titleText).text = row.titleText
            itemView.text(R.id.subtitleText).text = row.pricePerMonthText
            itemView.text(R.id.discountText).apply {
                text = row.discountText
                visibility = if (row.discountIsVisible) View.VISIBLE else View.GONE
            }
            itemView.text(R.id.valueText).apply {
                text = row.priceText
                contentDescription = "$labelText ${row.priceText}"
            }
            itemView.isSelected = row.isSelected
            // INVISIBLE rather than GONE keeps the badge's space, so selecting a card does not
            // shift its layout.
            itemView.findViewById<View>(R.id.badge)!!.visibility = if (row.isSelected) View.VISIBLE else View.INVISIBLE
            // A selected card's description leaves out the hint text that is appended for
            // unselected cards.
            itemView.contentDescription = if (row.isSelected) row.contentDescription else "${row.contentDescription}. $hintText"
            // The listener is replaced on every bind, so a recycled holder reports the row it
            // shows now.
            itemView.setOnClickListener { onClick() }
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PlanRow2>() {
            override fun areItemsTheSame(oldItem: PlanRow2, newItem: PlanRow2) = when {
                // Plan cards with equal plan options count as the same item even when their price
                // or selection changed, so DiffUtil updates them in place. Other rows match any
                // row of the same view type.
                oldItem is PremiumPlanPricePerMonthRow && newItem is PremiumPlanPricePerMonthRow -> oldItem.planOption == newItem.planOption
                else -> oldItem.viewType == newItem.viewType
            }

            override fun areContentsTheSame(oldItem: PlanRow2, newItem: PlanRow2) = oldItem == newItem
        }
    }
}

/**
 * Throws NullPointerException when the layout has no view with that id.
 */
private fun View.text(id: Int): TextView = findViewById<TextView>(id)!!
