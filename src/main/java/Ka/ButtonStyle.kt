package Ka

/**
 * Colour scheme of a loading button, stored in layouts as an integer.
 */
enum class ButtonStyle(val value: Int) {
    Positive(0),
    Negative(1),
    Green(2);

    companion object {
        /** Unknown values fall back to Positive. */
        fun fromValue(value: Int): ButtonStyle = entries.firstOrNull { it.value == value } ?: Positive
    }
}
