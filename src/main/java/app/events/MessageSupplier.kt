package app.events

/**
 * Supplier of lazily built log messages around the given text; the last kind
 * builds an r3.u_2 with the text as URI pattern.
 */
class MessageSupplier(
    private val text: String,
    private val kind: Int,
) : Oc.a_2 {

    /**
     * Kinds 3 to 5 give the same text, and any kind above 6 yields an r3.u_2 instead of a string.
     */
    override fun invoke(): Any = when (kind) {
        0 -> text
        1 -> "RRMobileViewNode Hierarchy:\n$text"
        2 -> "View Hierarchy:\n$text"

        3 -> "Unable to locate stored data for $text"
        4 -> "Unable to locate stored data for $text"
        5 -> "Unable to locate stored data for $text"

        6 -> "Event storage file not found: $text"
        else -> r3.u_2(text, null, null)
    }
}
