package app.dralelor

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView

import kotlin.jvm.functions.Function0 as ClickAction
import quiz.results.LayoutChangeHandler
import com.google.android.material.checkbox.MaterialCheckBox
import databinding.SectionBindingFooter
import listeners.CheckedChangeHandler

/**
 * Holder for the exam details page; its listeners use the given sinks to report actions and
 * checkbox changes.
 */
class DetailsPageViewHolder(
    val binding: SectionBindingFooter,
    val actionSink: (Any) -> Unit,
    val checkSink: (Any) -> Unit,
) : ImageView2(binding.root as FrameLayout) {

    /**
     * Listeners are set once per holder, not on each bind, so rebinding adds no duplicates.
     */
    init {
        (binding.scrollView as ScrollView).setOnScrollChangeListener(
            PageScrollListener(this, 0)
        )
        (binding.root as FrameLayout).addOnLayoutChangeListener(
            LayoutChangeHandler(7, this)
        )
        (binding.checkBox as MaterialCheckBox).setOnCheckedChangeListener(
            CheckedChangeHandler(3, this)
        )
        (binding.actionButton as ImageView).setOnClickListener(
            ClickAction(26, this)
        )
    }
}
