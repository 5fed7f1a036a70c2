package app.dispatch3

/**
 * A row of the select-exam list; viewType tells the adapter which layout to use.
 */
abstract class SelectExamListItem(val viewType: Int)
