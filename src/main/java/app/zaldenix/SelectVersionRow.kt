package app.zaldenix

/**
 * A row of the version list; viewType tells the adapter which layout to use.
 */
abstract class SelectVersionRow(val viewType: Int) {
  companion object {
    /** Rows are data classes: the same row when equal; version cards when they show the same version. */
    val diffCallback = object : androidx.recyclerview.widget.DiffUtil.ItemCallback<SelectVersionRow>() {
      override fun areItemsTheSame(oldItem: SelectVersionRow, newItem: SelectVersionRow) =
        if (oldItem is VersionRow && newItem is VersionRow) oldItem.examMetadata.compositeKey == newItem.examMetadata.compositeKey
        else oldItem == newItem

      override fun areContentsTheSame(oldItem: SelectVersionRow, newItem: SelectVersionRow) = oldItem == newItem
    }
  }
}
