package Ka

/**
 * What a calendar day cell marks: nothing, today, a single selected day, or its place in a selected
 * range.
 */
enum class DayMarker {
    EMPTY,
    TODAY,
    SELECTED,
    SELECTED_RANGE_START,
    SELECTED_RANGE_END,
    SELECTED_RANGE_INNER,
}
