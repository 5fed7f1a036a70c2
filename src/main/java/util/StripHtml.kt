package util

import java.util.regex.Pattern

private val tagPattern = Pattern.compile("<[^\\s>]+[^>]*>|\\r|\\n|\\r\\n|&nbsp;")
private val whiteSpacePattern = Pattern.compile("\\s{2,}")

/**
 * The plain text of an HTML fragment: tags, line breaks and non-breaking space entities become
 * one space each, runs of white space collapse to one space, and the ends are trimmed.
 */
fun String.stripHtml(): String =
    whiteSpacePattern.matcher(tagPattern.matcher(this).replaceAll(" ")).replaceAll(" ").trim()
