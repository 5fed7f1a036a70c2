/*
 * Holds the exam details page, wrapping a SectionBindingFooter whose views are all wired in the
 * constructor. The scroll view, root layout and action button each get a listener object built
 * with this holder. Check box changes go through onCheckedChange to checkSink as a Boolean.
 */
package app.dralelor

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView

import quiz.results.RowClickListener as ClickAction
import quiz.results.LayoutChangeHandler
import com.google.android.material.checkbox.MaterialCheckBox
import databinding.SectionBindingFooter
import app.dralelor.PageViewHolder as ImageView2
import app.dralelor.ScrollAlphaListener as PageScrollListener

class DetailsPageViewHolder(
    val binding: SectionBindingFooter,
    val actionSink: (Any) -> Unit,
    val checkSink: (Any) -> Unit,
) : ImageView2(binding.root as FrameLayout) {

    /** The extra time check box's changes, passed on to [checkSink]. */
    val onCheckedChange: (Boolean) -> Unit = { checkSink(it) }

    /**
     * The casts and listener setup run while the holder is built, so the adapter must set every
     * binding field read here before calling the constructor.
     */
    init {
        (binding.scrollView as ScrollView).setOnScrollChangeListener(
            PageScrollListener(this, 0)
        )
        (binding.root as FrameLayout).addOnLayoutChangeListener(
            LayoutChangeHandler(7, this)
        )
        (binding.checkBox as MaterialCheckBox).setOnCheckedChangeListener { _, isChecked ->
            onCheckedChange(isChecked)
        }
        (binding.actionButton as ImageView).setOnClickListener(
            ClickAction(26, this)
        )
    }
}
