/*
 * RecyclerView list adapter that renders the PageItem rows of a level up page, using each item's
 * rowType as its view type. onCreateViewHolder inflates a header, a subject row, a reset progress
 * button or an alert box for types 0 to 3, and onBindViewHolder fills in headers and subject rows
 * while the button and alert box get no per-item binding. Subject taps go back through
 * onSubjectClicked with the tapped row and the reset button calls onResetProgressClicked; list
 * updates are diffed by full equality.
 */
package levelup

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import widgetutils.setTextColorRes
import com.cyriro.android.databinding.LevelUpResetButtonBinding
import com.cyriro.android.databinding.LevelUpSubjectRowBinding
import com.cyriro.android.databinding.PpAlertBoxBinding
import com.cyriro.android.databinding.SectionHeaderBinding
import com.cyriro.android.widget.LevelUpProgressWidget

class LevelUpAdapter(
    private val onSubjectClicked: (SubjectRow) -> Unit,
    private val onResetProgressClicked: () -> Unit
) : ListAdapter<PageItem, ItemViewHolder>(diffCallback) {
    /**
     * Delegates the view type to the item, so rowType must be 0 to 3 or onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.rowType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            0 -> {
                HeaderViewHolder(
                    SectionHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            1 -> {
                SubjectRowViewHolder(
                    LevelUpSubjectRowBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            2 -> {
                PlainViewHolder(
                    LevelUpResetButtonBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).root.apply {
                        // Attached once at creation, since this holder is never bound again and
                        // the callback does not depend on position.
                        setOnClickListener { onResetProgressClicked() }
                    }
                )
            }
            3 -> {
                // Inflated as is; onBindViewHolder leaves it untouched through its else branch.
                PlainViewHolder(PpAlertBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is HeaderItem -> {
                // require throws IllegalArgumentException if an item's rowType does not match the
                // holder type created for it.
                require(holder is HeaderViewHolder)
                holder.binding.textView.setText(item.textRes)
            }
            is SubjectRow -> {
                require(holder is SubjectRowViewHolder)
                // The listener captures this bound item, so a tap reports the row as it was when
                // last bound.
                val clickListener = View.OnClickListener { onSubjectClicked(item) }
                val info = item.info
                val subjectName = info.subjectWithLevels.subjectName
                val binding = holder.binding
                val isCompleted = info.allCompleted
                // Completed subjects disable the row and its radio button and show the completed
                // icon instead.
                binding.root.isEnabled = !isCompleted
                binding.root.setBackgroundResource(item.backgroundRes)
                binding.root.setOnClickListener(clickListener)
                val titleTextView = binding.titleTextView
                // Every visual property is set on both branches because holders are recycled and
                // would otherwise keep another row's style.
                if (item.isSelected) {
                    titleTextView.setTypeface(holder.typeface, Typeface.BOLD)
                } else {
                    titleTextView.setTypeface(holder.typeface, Typeface.NORMAL)
                }
                // completed subjects can't be selected and get another title color
                if (isCompleted) {
                    titleTextView.setTextColorRes(2131099996)
                } else {
                    titleTextView.setTextColorRes(2131099717)
                }
                titleTextView.text = subjectName
                binding.subtitleTextView.text = item.subtitle
                val progressLayout = binding.progressLayout
                // Level progress is only visible for the selected row.
                progressLayout.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                val radioButton = binding.radioButton
                radioButton.isChecked = item.isSelected
                radioButton.isEnabled = !isCompleted
                binding.completedIcon.visibility = if (isCompleted) View.VISIBLE else View.GONE
                val completionStates = info.completionStates
                // Widgets are only rebuilt for the selected row; an unselected row keeps any old
                // widgets, hidden inside the gone layout.
                if (item.isSelected) {
                    // replace the previous progress widgets with one widget per level
                    for (widget in holder.progressWidgets) {
                        // holder.progressWidgets tracks what this holder added, so a recycled
                        // holder removes its own widgets instead of stacking new ones on top.
                        progressLayout.removeView(widget)
                    }
                    // Ids are generated at runtime and stored in level order so progressFlow
                    // references exactly the new widgets; three completion states give three
                    // widgets and a three-id array.
                    val ids = IntArray(completionStates.size)
                    holder.progressWidgets = completionStates.mapIndexed { index, state ->
                        val widget = LevelUpProgressWidget(binding.root.context, null)
                        val id = View.generateViewId()
                        widget.id = id
                        widget.completionState = state
                        progressLayout.addView(widget)
                        ids[index] = id
                        widget
                    }
                    binding.progressFlow.referencedIds = ids
                }
                val resources = binding.root.resources
                // all is true on an empty list, so a subject with no levels also gets the
                // completed description.
                radioButton.contentDescription = if (completionStates.all { it is CompleteState }) {
                    resources.getString(2132018067, subjectName)
                } else {
                    // Uses the progress of the last ProgressState in level order, or 0 if there is
                    // none; with progress states of 40 and then 10, it reports 10.
                    val lastProgress = completionStates.lastOrNull { it is ProgressState } as? ProgressState
                    resources.getString(2132018066, subjectName, item.subtitle, lastProgress?.progress ?: 0)
                }
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * Identity and contents are both full equality, so a row whose selection or progress
         * changes counts as a different item rather than an updated one.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<PageItem>() {
            override fun areItemsTheSame(oldItem: PageItem, newItem: PageItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: PageItem, newItem: PageItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
