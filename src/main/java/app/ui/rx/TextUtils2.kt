package app.ui.rx

import java.util.regex.Pattern

object TextUtils2 {

    /**
     * Returns the part of the handle after its last '@', the whole handle when it has none,
     * or an empty string when the handle does not pass the check.
     *
     * @param handle String
     * @return String
     */
    @JvmStatic
    fun extractHandle(handle: String): String {
        if (handle.isNotBlank()) {
            // Scans from the end, so only the part after the last '@' is kept; a trailing '@'
            // gives an empty string.
            for (i in handle.lastIndex downTo 0) {
                val c = handle[i]
                if (c == '@') {
                    return handle.substring(i + 1)
                }
            }
            return handle
        }
        return ""
    }

    /**
     * @param str String
     * @return String
     */
    @JvmStatic
    fun strikethrough(str: String?): String {
        // A null input gives the literal text null between the tags.
        return "<strike>$str</strike>"
    }

    /**
     * @param html String
     * @return String
     */
    @JvmStatic
    fun stripHtml(html: String): String {
        // Tags, line breaks and non-breaking space entities each become one space.
        val tagPattern = Pattern.compile("<[^\\s>]+[^>]*>|\\r|\\n|\\r\\n|&nbsp;")
        val whiteSpacePattern = Pattern.compile("\\s{2,}")
        var res = tagPattern.matcher(html).replaceAll(" ")
        // Collapses any run of two or more whitespace characters into a single space, so "a  \n b"
        // becomes "a b".
        res = whiteSpacePattern.matcher(res).replaceAll(" ")
        return res.trim()
    }

    /** The text with its HTML markup applied as spans. */
    @JvmStatic
    fun html(text: String): android.text.Spanned = androidx.core.text.HtmlCompat.fromHtml(text, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)

    const val DEFAULT_MODE = 0

    init {
        "0123456789ABCDEF".toCharArray()
    }
}
