/*
 * View holder for a scrollable page that shows top and bottom dividers only while content lies
 * beyond that edge. It rechecks after each scroll and each layout change.
 */
package levelup

import android.view.View
import androidx.core.widget.NestedScrollView
import app.ui.binding.SwitchHolder

class ScrollablePageViewHolder(
    val binding: SwitchHolder
) : BaseViewHolder(binding.root), NestedScrollView.OnScrollChangeListener, View.OnLayoutChangeListener {
    init {
        binding.root.addOnLayoutChangeListener(this)
        binding.scrollView.setOnScrollChangeListener(this)
    }

    override fun onScrollChange(scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        updateScrollShadows()
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        updateScrollShadows()
    }

    private fun updateScrollShadows() {
        with(binding) {
            // canScrollVertically(-1) is true when content lies above, and (1) when it lies below.
            // Each divider is either fully shown or fully hidden.
            topDivider.alpha = if (scrollView.canScrollVertically(-1)) 1f else 0f
            bottomDivider.alpha = if (scrollView.canScrollVertically(1)) 1f else 0f
        }
    }
}
