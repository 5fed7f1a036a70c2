/*
 * A horizontal, centered row of page dots. updateDotAppearance colors one dot: the selected color,
 * then a highlight color if that page's state is in highlightedStates, else a default. viewStates
 * must be assigned before the first call.
 */
package com.cyriro.android.takequiz

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import extensions.setModeColorFromRes
import pages.PageViewState

class QuizPageIndicatorView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs, 0, 0) {

    /**
     * Both dimensions are read once, when the view is built.
     */
    val dotSize = resources.getDimensionPixelSize(2131166123)
    val dotSpacing = resources.getDimensionPixelSize(2131166122)

    var pageCount = 0
    var selectedIndex = 0
    /**
     * Calling updateDotAppearance before this is assigned throws.
     */
    lateinit var viewStates: List<PageViewState>
    var highlightedStates: List<Any?> = emptyList()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun updateDotAppearance(dotView: ImageView, index: Int, selectedIndex: Int) {
        // getOrNull gives null past the list's end, so that dot gets the default color instead of
        // throwing.
        val viewState = viewStates.getOrNull(index)
        // The selected check comes first. Example: index 2 with selectedIndex 2 gets the selected
        // color even if its state is highlighted.
        val color = when {
            index == selectedIndex -> 2131099704
            viewState != null && viewState.state in highlightedStates -> 2131100978
            else -> 2131100982
        }
        dotView.setModeColorFromRes(color)
    }
}
