package util

import app.ui.rx.TextUtils2

/** The plain text of an HTML fragment, as [TextUtils2.stripHtml] gives it. */
fun String.stripHtml(): String = TextUtils2.stripHtml(this)
