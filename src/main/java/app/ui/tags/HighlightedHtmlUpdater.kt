/*
 * Updates a KeywordWebView from styled HTML. It installs the keyword click listener and sets the
 * default font size from the text style. It then rewrites the HTML by inserting highlight anchors,
 * keeping a map of the inserted ranges in step with each insertion. The rewritten body is compared
 * with the body the view last stored. Only a change stores it and loads a full page whose
 * stylesheet takes fonts from the view's font style, colors from the night-mode bits and the text
 * color from a string resource.
 */
package app.ui.tags

import android.content.res.Configuration
import androidx.compose.ui.text.TextStyle
import click.KeywordClickAdapter
import java.net.URLEncoder
import java.util.regex.Pattern
import webview.KeywordWebView

/**
 * Binds a [KeywordWebView] to highlighted HTML content.
 *
 * Wraps the first match of each of [keywords] in an `<a class="highlight">` link whose
 * `myapp://` URL carries the URL-encoded match, skipping matches that overlap a link
 * added before. The page is only reloaded when the resulting HTML differs from the
 * HTML the web view already holds.
 */
private class HighlightedHtmlUpdater(
    private val html: CharSequence,
    private val titleResId: Int,
    private val fontSettings: TextStyle,
    private val keywords: List<String>?,
    private val onKeywordClick: (String) -> Unit,
) : KeywordWebView.() -> Unit {

    override fun invoke(scope: KeywordWebView) {
        // Assigned on every call, before the content comparison, so the listener follows the
        // latest callback even when the page is not reloaded.
        scope.onKeywordClickListener = KeywordClickAdapter(onKeywordClick, 3)

        var contentWithTags = html.toString()
        // The value is truncated rather than rounded, so a 14.7 sp style sets a default font size
        // of 14.
        val textSize = fontSettings.fontSize.value.toInt()
        scope.settings.defaultFontSize = textSize

        // With null keywords the HTML passes through unchanged but still goes to the comparison
        // below.
        if (keywords != null) {
            // Maps each keyword to the start (inclusive) and end (exclusive) of its inserted
            // anchor in the current text; a keyword listed twice overwrites its earlier range.
            val keywordIndices = mutableMapOf<String, Pair<Int, Int>>()
            for (keyword in keywords) {
                // Match keyword surrounded by non-word characters.
                val keyReg =
                    "(?<!(class=\"highlight\">))" +
                        "(?<!(myapp://))(?<=\\W)(" + Pattern.quote(keyword) + ")(?=\\W)(?![^<>]*>)"
                val match = keyReg.toRegex(setOf(RegexOption.IGNORE_CASE)).find(contentWithTags)
                if (match != null) {
                    // The lookarounds are zero-width, so the value is just the keyword as it is
                    // written in the HTML, with its case kept.
                    val withGroup = match.value
                    // URL-encode the matched text for the link.
                    val url = URLEncoder.encode(withGroup, "UTF-8")
                    val start = match.range.first
                    // Converts the inclusive last index to an exclusive end: a match over indices
                    // 10..12 gives start 10 and end 13.
                    val end = match.range.last + 1

                    var overlap = false
                    for (i in keywordIndices) {
                        val s = i.value.first
                        val e = i.value.second
                        // Only the two endpoints are tested, each inclusive at both ends of a
                        // recorded range; for a range 10..57, a new match starting at 57 counts as
                        // overlapping.
                        if (s <= start && start <= e || s <= end && end <= e) {
                            overlap = true
                            break
                        }
                    }

                    if (!overlap) {
                        val before = "<a href=\"myapp://$url\" class=\"highlight\">"
                        val after = "</a>"
                        val replacement = before + withGroup + after
                        contentWithTags = contentWithTags.replaceRange(start, end, replacement)
                        // The stored range covers the whole anchor, not just the keyword, so later
                        // matches that fall inside the link markup also count as overlaps.
                        keywordIndices[keyword] = start to replacement.length + start

                        // Shift the ranges of tags that start after this one.
                        val diff = replacement.length - (end - start)
                        // Example: wrapping "cat" at 10..13 yields a 47-character anchor, so diff
                        // is 44 and a range recorded at 50..90 becomes 94..134. The entry just
                        // added begins at start itself, so it is left as is.
                        for (i in keywordIndices) {
                            val s = i.key
                            val r = i.value
                            if (start < r.first) {
                                keywordIndices[s] = r.first + diff to r.second + diff
                            }
                        }
                    }
                }
            }
        }

        // The comparison uses the body fragment only, so a change of theme or of the color
        // resource alone does not reload the page.
        if (scope.html != contentWithTags) {
            scope.html = contentWithTags

            // Dark mode check via the night-mode bits of uiMode.
            val isDarkTheme =
                (scope.context.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES

            // Highlight colors — amber tint.
            val highlightBg = if (isDarkTheme) "rgba(255, 206, 116, 0.3)" else "#FFF6E5"

            val highlightBorder = if (isDarkTheme) "rgba(255, 206, 116, 0.6)" else "#FFCE74"

            val textColor = scope.resources.getString(titleResId).trimIndent()

            // Load HTML with the text color from resources.
            scope.loadDataWithBaseURL(
                "file:///android_res/",
                "<html><head>" +
                    "<style>" +
                    "@font-face {font-family: 'regularFont'; " +
                    "src: url('font/${scope.fontStyle.regularFile}')}" + " " +
                    "@font-face {font-family: 'boldFont'; " +
                    "src: url('font/${scope.fontStyle.boldFile}')}" + " " +
                    "p {" +
                    "color: $textColor; " +
                    "margin-left: 0; " +
                    "margin-right: 0; " +
                    "text-align: left; " +
                    "font-family: 'regularFont';" +
                    "}" + " " +
                    "body {" +
                    "color: $textColor; " +
                    "margin-left: 0; " +
                    "margin-right: 0; " +
                    "text-align: left; " +
                    "font-family: 'regularFont';" +
                    "}" + " " +
                    "ol, ul {" +
                    "color: $textColor; " +
                    "margin-left: 0; " +
                    "margin-right: 0; " +
                    "text-align: left; " +
                    "font-family: 'regularFont'; padding-left: 20;" +
                    "}" + " " +
                    "table {" +
                    "color: $textColor; " +
                    "font-family: 'regularFont';" +
                    "}" + " " +
                    "b, strong {font-family: 'boldFont';}" + " " +
                    ".highlight { text-decoration: none; color: inherit; " +
                    "padding: 0.1px 2px; margin: 0 -1px; " +
                    "background-color: $highlightBg; " +
                    "border-radius: 5px 5px 0 0; " +
                    "border-bottom: 1.5px solid $highlightBorder; }" +
                    "</style></head>" +
                    "<body>" +
                    contentWithTags +
                    "</body></html>",
                "text/html",
                "UTF-8",
                null,
            )
        }
    }
}
