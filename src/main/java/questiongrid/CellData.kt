package questiongrid

import androidx.recyclerview.widget.DiffUtil

/**
 * A cell of the question grid: a question's cell (view type 0) or the message of an empty tab
 * (view types 1 to 3).
 */
sealed interface CellData {
    val viewType: Int

    companion object {
        /** Question cells match on their question index, empty-tab messages on their kind. */
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CellData>() {
            override fun areItemsTheSame(oldItem: CellData, newItem: CellData): Boolean =
                if (oldItem is QuestionGridItem && newItem is QuestionGridItem) oldItem.id == newItem.id
                else oldItem == newItem

            override fun areContentsTheSame(oldItem: CellData, newItem: CellData): Boolean = oldItem == newItem
        }
    }
}
