/*
 * Holds the exam-row section page. When built, it registers a scroll listener on the binding's
 * quaternary ScrollView and a layout-change listener on its root, and actionSink receives the
 * section's events.
 */
package app.dralelor

import android.widget.FrameLayout
import android.widget.ScrollView

import quiz.results.LayoutChangeHandler
import app.ui.binding.AppDeps
import app.dralelor.PageViewHolder as ImageView2
import app.dralelor.ScrollAlphaListener as PageScrollListener

class SectionViewHolder(
    val binding: AppDeps,
    val actionSink: (Any) -> Unit,
) : ImageView2(binding.root as FrameLayout) {

    /**
     * Read once per holder as whole pixels; the adapter applies it as the bottom margin of each
     * newly created exam card.
     */
    val bottomMargin = itemView.resources.getDimensionPixelSize(2131165265)

    init {
        (binding.quaternary as ScrollView).setOnScrollChangeListener(
            PageScrollListener(this, 1)
        )
        (binding.root as FrameLayout).addOnLayoutChangeListener(
            LayoutChangeHandler(8, this)
        )
    }
}
