package quiz.results

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AppDeps
import app.ui.binding.SimpleTextBinding
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import review.QuestionAction

/**
 * The question list of the review tab and of each quiz-results tab: the review tab's search/filter
 * row, question rows (a tap hands the row and the list's question rows to [onSelection]) and the
 * empty-state rows (the review tab's own ones with a Quick 10 button, [secondaryCallback]).
 */
class QuestionsListAdapter(
    @JvmField val onSelection: ((QuestionRowSelection) -> Unit)?,
    @JvmField val onQueryChanged: ((CharSequence) -> Unit)?,
    @JvmField val primaryCallback: QuestionAction?,
    @JvmField val onSubjectSelected: ((Subject) -> Unit)?,
    @JvmField val secondaryCallback: QuestionAction?,
) : ListAdapter<Any, RecyclerView.ViewHolder>(QuizResultsDiffCallback<Any>(0)) {

    override fun getItemViewType(position: Int): Int = when (val row = getItem(position)) {
        is EmptyStateRow -> row.viewType
        is SearchFilterRow -> 0
        else -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 0) {
            // The search/filter row: its field feeds onQueryChanged, its button opens the subject filter.
            val view = inflater.inflate(R.layout.review_search_row, parent, false)
            val binding = AppDeps(view, view.findViewById<TextView>(R.id.review_search_field), view.findViewById<View>(R.id.review_filter_button),
                view.findViewById<TextView>(R.id.review_search_results), null, 0)
            return FilterViewHolder(binding, SelectionCallbackHandler(this, 0), CallbackInvoker(this, 0), SelectionCallbackHandler(this, 1))
        }
        if (viewType in 2..5 && secondaryCallback != null) {
            // A review tab's own empty state offers a Quick 10 quiz.
            val view = inflater.inflate(R.layout.review_empty_row, parent, false)
            view.findViewById<View>(R.id.review_quick_10_button)!!.setOnClickListener(RowClickListener(1, CallbackInvoker(this, 1)))
            return RowViewHolder(view)
        }
        // A question row is inset from the list's edges (the tabs' heads use the same layout).
        val padding = parent.resources.getDimensionPixelSize(R.dimen.padding_base)
        return RowViewHolder(inflater.inflate(R.layout.simple_text, parent, false).apply { setPadding(padding, padding / 2, padding, padding / 2) })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = getItem(position)
        if (row is SearchFilterRow) {
            val binding = (holder as FilterViewHolder).binding
            val field = binding.secondary as TextView
            // Written only when it differs, so typing keeps its cursor and fires no second query.
            if (field.text.toString() != row.filterText) field.text = row.filterText
            (binding.quaternary as TextView).text = row.resultsText
            (binding.quaternary as TextView).isVisible = row.resultsText != null
            return
        }
        val binding = SimpleTextBinding.bind(holder.itemView)
        when (row) {
            is QuestionRow -> {
                val resources = holder.itemView.resources
                // The subject over the question, marked correct or incorrect by the latest answer.
                binding.titleText.text = row.subjectName + " · " +
                    resources.getString(if (row.isCorrect) R.string.results_status_correct else R.string.results_status_incorrect)
                binding.titleText.setTextColor(ContextCompat.getColor(holder.itemView.context, if (row.isCorrect) R.color.button_green else R.color.md_red_400))
                binding.bodyText.text = row.text
                holder.itemView.setOnClickListener(ViewClickDispatcher(0, this, row))
            }
            is EmptyStateRow -> {
                binding.titleText.text = null
                binding.bodyText.text = if (row is SearchEmptyStateRow) row.text else
                    holder.itemView.resources.getString(emptyText(row.viewType))
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    private fun emptyText(viewType: Int) = when (viewType) {
        2 -> R.string.results_empty_all
        3 -> R.string.results_empty_flagged
        4 -> R.string.results_empty_incorrect
        5 -> R.string.results_empty_correct
        else -> R.string.results_empty_subjects
    }
}
