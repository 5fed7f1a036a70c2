package app.text

import android.text.Spanned
import android.text.StaticLayout
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView
import com.cyriro.android.util.AccessibleText

/** How many lines [text] takes in this view at its current width (1 before the view is laid out). */
fun TextView.linesCount(text: CharSequence): Int {
    val width = width - paddingLeft - paddingRight
    if (width <= 0) return 1
    return StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build().lineCount
}

/** Shows [text] with its spoken form; links in it become tappable. */
fun TextView.updateLinksText(text: AccessibleText) {
    this.text = text.text
    contentDescription = text.contentDescription
    val value = text.text
    if (value is Spanned && value.getSpans(0, value.length, ClickableSpan::class.java).isNotEmpty()) {
        movementMethod = LinkMovementMethod.getInstance()
    }
}
