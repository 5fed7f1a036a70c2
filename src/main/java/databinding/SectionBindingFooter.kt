package databinding

import android.view.View

/**
 * The views of the mock exam details page, filled in one by one after the adapter's lookups.
 * (Its shrunk twin is app.ui.binding.ShapeHolder(int), whose fields were shared with a shape
 * builder.)
 */
class SectionBindingFooter(@Suppress("UNUSED_PARAMETER") kind: Int) {
    lateinit var root: View
    lateinit var firstDecoration: View
    lateinit var secondDecoration: View
    lateinit var thirdDecoration: View
    lateinit var descriptionTextView: View
    lateinit var checkBox: View
    lateinit var actionButton: View
    lateinit var titleTextView: View
    lateinit var questionsTextView: View
    lateinit var scrollView: View
    lateinit var timeTextView: View
    lateinit var scrollShadow: View
}
