package app.dispatch3

import androidx.recyclerview.widget.DiffUtil

/**
 * A row of the select-exam list; viewType tells the adapter which layout to use.
 */
abstract class SelectExamListItem(val viewType: Int) {

  companion object {
    /**
     * Exam rows are the same row when they show the same exam; other rows when they are equal.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectExamListItem>() {
      override fun areItemsTheSame(oldItem: SelectExamListItem, newItem: SelectExamListItem) =
        if (oldItem is SelectExamExamRow && newItem is SelectExamExamRow) {
          oldItem.examMetadata.objectId == newItem.examMetadata.objectId
        } else {
          oldItem == newItem
        }

      override fun areContentsTheSame(oldItem: SelectExamListItem, newItem: SelectExamListItem) =
        oldItem == newItem
    }
  }
}

/** The exam choice's title row and its question row: their texts are their layouts' own. */
object SelectExamTitleRow : SelectExamListItem(0)

object SelectExamHeaderRow : SelectExamListItem(1)
