/*
 * Records the tapped keyword's text together with its KeywordLocation on screen.
 */
package takequiz

data class KeywordTapEvent(
        val selectedKeywordText: String,
        val location: KeywordLocation
)
