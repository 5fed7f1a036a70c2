package app.zaldenix

/**
 * A row of the version list; viewType tells the adapter which layout to use.
 */
abstract class SelectVersionRow(val viewType: Int)
