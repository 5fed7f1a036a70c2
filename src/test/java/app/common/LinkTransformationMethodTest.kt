/*
 * Checks that LinkTransformationMethod replaces a TextView's URLSpan with a CustomTabsUrlSpan at
 * the same position. Clicking that span must start a VIEW intent for the same URL, carrying the
 * Custom Tabs session extra.
 */
package app.common

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import com.cyriro.android.util.CustomTabsUrlSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The referrals screen's terms link: it opens as a Custom Tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LinkTransformationMethodTest {

    @Test
    fun linksBecomeCustomTabSpansThatOpenTheUrl() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val text = SpannableString("Read the terms")
        // Characters 9 to 14 of "Read the terms" cover the word "terms".
        text.setSpan(URLSpan("https://example.org/terms"), 9, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val view = TextView(activity).apply { setText(text, TextView.BufferType.SPANNABLE) }

        val shown = LinkTransformationMethod().getTransformation(view.text, view) as Spanned
        // single() fails if the original URLSpan were kept alongside a new one, so the span must
        // be replaced, not added.
        val span = shown.getSpans(0, shown.length, URLSpan::class.java).single()
        assertTrue(span is CustomTabsUrlSpan)
        assertEquals(9, shown.getSpanStart(span))

        span.onClick(view)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/terms", opened.dataString)
        // The session extra marks the intent as a Custom Tabs launch rather than a plain view
        // intent.
        assertTrue(opened.extras!!.containsKey("android.support.customtabs.extra.SESSION"))
    }
}
