package app.chooseplan.ui

/**
 * A row of the free-versus-premium comparison table; [type] is its view type in the adapter.
 */
sealed class ComparisonRow(val type: Int) {
    companion object {
        /** Rows are data classes: the same row is the same item and the same content. */
        val DIFF_CALLBACK = object : androidx.recyclerview.widget.DiffUtil.ItemCallback<ComparisonRow>() {
            override fun areItemsTheSame(oldItem: ComparisonRow, newItem: ComparisonRow) = oldItem == newItem
            override fun areContentsTheSame(oldItem: ComparisonRow, newItem: ComparisonRow) = oldItem == newItem
        }
    }
}
