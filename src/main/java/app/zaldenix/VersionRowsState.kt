package app.zaldenix

/**
 * The rows the version list shows, header first.
 */
data class VersionRowsState(val rows: List<SelectVersionRow>)
