/*
 * Rewrites link spans in place within a TextView's own Spannable text and returns that text. For
 * other views or non-spannable text it returns source unchanged, and it ignores focus changes.
 */
package app.common

import android.graphics.Rect
import android.text.Spannable
import android.text.Spanned
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.cyriro.android.util.CustomTabsUrlSpan

/**
 * Replaces any found [URLSpan]s representing links with [CustomTabsUrlSpan]s.
 */
class LinkTransformationMethod : TransformationMethod {
  override fun getTransformation(source: CharSequence, view: View): CharSequence {
    var sequence = source
    if (view is TextView && view.text is Spannable) {
      val spannable: Spannable =
        view.text as Spannable
      sequence = spannable
      // Spans are walked from last to first, and each URLSpan is swapped for a CustomTabsUrlSpan
      // with the same URL over the same start and end.
      val spans =
        spannable.getSpans(0, view.length(), URLSpan::class.java)
      ( spans.indices.reversed() ).forEach { i ->
        val span = spans[i]
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        // The !! throws if a URLSpan has a null URL.
        val customSpan = CustomTabsUrlSpan(span.url!!)
        spannable.removeSpan(span)
        spannable.setSpan(customSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    }
    return sequence
  }

  override fun onFocusChanged(
    view: View?,
    sourceText: CharSequence?,
    focused: Boolean,
    direction: Int,
    previouslyFocusedRect: Rect?
  ) = Unit
}
