package quiz.results

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SimpleTextBinding
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import review.QuestionAction

/**
 * The question list of the review tab and of each quiz-results tab: question rows (a tap hands the
 * row and the list's question rows to [onSelection]) and the empty-state rows.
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
        else -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.simple_text, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = SimpleTextBinding.bind(holder.itemView)
        when (val row = getItem(position)) {
            is QuestionRow -> {
                binding.titleText.text = row.subjectName
                binding.bodyText.text = row.text
                holder.itemView.setOnClickListener(ViewClickDispatcher(0, this, row))
            }
            is EmptyStateRow -> {
                binding.titleText.text = null
                binding.bodyText.text = if (row is SearchEmptyStateRow) row.text else
                    holder.itemView.resources.getString(emptyText(row.viewType))
                holder.itemView.setOnClickListener(null)
            }
            // The review list's search/filter row opens the subject filter.
            is SearchFilterRow -> holder.itemView.setOnClickListener { primaryCallback?.invoke() }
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
