/*
 * Draws a horizontal row of dots, one per item in a linked ViewPager2, and marks the current page
 * as selected. The host sets viewPager, registers the two callbacks on the pager and adapter, and
 * calls rebuildDots once. After that, a page change only moves the selection, while an adapter
 * change rebuilds the whole row.
 */
package com.cyriro.android.authentication.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyriro.android.R

/** Custom view that shows page position indicators */
class PageIndicatorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {

    companion object {
        /**
         * This index is the one treated as selected while no pager is linked.
         */
        const val DEFAULT_INDEX = 0
    }

    @VisibleForTesting
    internal var viewPager: ViewPager2? = null

    private val dotSize = resources.getDimensionPixelSize(R.dimen.indicator_dot_size)
    private val dotSpacing = resources.getDimensionPixelSize(R.dimen.indicator_dot_spacing)
    private val dotDrawable = R.drawable.bg_indicator_dots

    @VisibleForTesting
    internal val onPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // Only the selected state changes here; no dots are added or removed.
            override fun onPageSelected(position: Int) {
                setSelectedItemIndex(position)
            }
        }

    @VisibleForTesting
    internal val adapterDataObserver: RecyclerView.AdapterDataObserver =
        object : RecyclerView.AdapterDataObserver() {
            // Only the whole-data onChanged notification triggers a rebuild; range notifications
            // keep the default no-op.
            override fun onChanged() {
                rebuildDots()
            }
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun rebuildDots() {
        removeAllViews()
        // With no pager or adapter the count is 0, so the view is left empty.
        val itemCount = viewPager?.adapter?.itemCount ?: 0
        val currentItem = viewPager?.currentItem ?: DEFAULT_INDEX
        // Example: 3 items with current item 1 give three dots, only the middle one selected, with
        // start margins 0, dotSpacing and dotSpacing.
        for (i in 0 until itemCount) {
            ImageView(context)
                .apply {
                    setImageResource(dotDrawable)
                    isSelected = currentItem == i
                }
                .also { dot ->
                    LayoutParams(dotSize, dotSize).let { params ->
                        params.marginStart = if (i == 0) 0 else dotSpacing
                        dot.layoutParams = params
                    }
                    addView(dot)
                }
        }
    }

    /**
     * An index past the last child matches no dot, so all dots end up unselected.
     */
    private fun setSelectedItemIndex(selectedItemIndex: Int) {
        (0 until childCount).forEach { index ->
            getChildAt(index).isSelected = selectedItemIndex == index
        }
    }
}
