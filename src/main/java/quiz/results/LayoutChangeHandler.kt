/*
 * One layout-change listener class serves many screens, and kind decides what target is cast to
 * and what happens. Kind 0 caps the widths of tagged children. Kinds 1 to 5 call a refresh method
 * on the target, and kinds 2 and 3 do so only when the right edge moved. Kind 6 posts a relayout,
 * and kinds 7 to 9 show or hide a scroll shadow. Kind 10 and the default branch reposition popups.
 * A kind paired with the wrong target throws ClassCastException on the first layout pass.
 */
package quiz.results

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.dralelor.DetailsPageViewHolder
import app.dralelor.ScrollViewHolder
import app.dralelor.SectionViewHolder
import app.ralsaro.ExamSettingsCard
import cards.ResizableCard
import com.google.android.material.carousel.CarouselLayoutManager
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import brilenia.ByoConfigSheet
import exam.selection.ZaldeNixFragment
import popup.PopupAnchor
import popup.PopupPositioner
import popup.PositionTask

class LayoutChangeHandler(
    val kind: Int,
    val target: Any,
) : View.OnLayoutChangeListener {
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun onLayoutChange(
        v: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // kind selects which target this listener serves and how it reacts
        when (kind) {
            0 -> {
                val vh = target as FilterViewHolder
                // Example: a root 1000 px wide with a margin of 24 gives 500 - 24 = 476 px as the
                // cap.
                val btnW = vh.binding.root.width / 2 - vh.margin
                val container = vh.binding.root as ViewGroup
                for (i in 0..<container.childCount) {
                    val field = container.getChildAt(i) ?: throw IndexOutOfBoundsException()
                    // Only direct ConstraintLayout children whose tag is a String are capped; all
                    // other children keep their max width.
                    if (field is ConstraintLayout) {
                        if (field.tag != null && field.tag is String) {
                            field.maxWidth = btnW
                        }
                    }
                }
            }
            1 -> (target as FilterBottomSheetFragment).updateScrollIndicators()
            // Only a change of the right edge triggers the call, so a move of the left edge alone
            // or a height change does not.
            2 -> if (oldRight != r) (target as ResizableCard).onWidthChanged()
            3 -> if (oldRight != r) (target as ExamSettingsCard).refreshHeight()
            4 -> (target as ZaldeNixFragment).updateScrollIndicators()
            5 -> (target as ByoConfigSheet).updateScrollFades()
            6 -> {
                val lm = target as CarouselLayoutManager
                if (l != oldLeft || t != oldTop || r != oldRight || b != oldBottom) {
                    // Posting defers requestLayout until after the layout pass that fired this
                    // callback, instead of requesting it during that pass.
                    v.post { lm.requestLayout() }
                }
            }
            // The shadow is either fully hidden at scrollY 0 or fully shown otherwise, with no
            // partial fade; kinds 8 and 9 follow the same rule.
            7 -> {
                val holder = target as DetailsPageViewHolder
                (holder.binding.scrollShadow as View).alpha = if ((holder.binding.scrollView as View).scrollY == 0) 0f else 1f
            }
            8 -> {
                val vh = target as SectionViewHolder
                (vh.binding.extra as View).alpha = if ((vh.binding.quaternary as View).scrollY == 0) 0f else 1f
            }
            9 -> {
                val holder = target as ScrollViewHolder
                holder.binding.shadow.alpha = if (holder.binding.scrollView.scrollY == 0) 0f else 1f
            }
            10 -> {
                val anchor = target as PopupAnchor
                // Sizes are compared rather than positions, so a view that only moves does not
                // update the popup.
                val sizeChanged = (r - l) != (oldRight - oldLeft) || (b - t) != (oldBottom - oldTop)
                if (sizeChanged) {
                    val popup = anchor.popupWindow
                    if (popup.isShowing) {
                        anchor.refreshLayout()
                        // The -1 width and height keep the popup's current size. Example:
                        // anchor.width 300, popup width 120 and offset 8 give x = 172 and y =
                        // -popup.height - 8.
                        popup.update(v, anchor.width - popup.width - anchor.offset, -popup.height - anchor.offset, -1, -1)
                    }
                }
            }
            else -> {
                val container = target as PopupPositioner
                // Available space is the container size minus its padding on each axis.
                val availableWidth = container.container.width - container.container.paddingLeft - container.container.paddingRight
                val availableHeight = container.container.height - container.container.paddingBottom - container.container.paddingTop
                val content = container.content
                val contentWidth = PopupPositioner.measureChild(content) - if (content != null) content.paddingLeft + content.paddingRight else 0
                // Content height is its height plus vertical margins, when its params are
                // MarginLayoutParams, minus its vertical padding; null content counts as 0.
                val contentHeight = (if (content == null) 0 else content.height + ((content.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.topMargin + it.bottomMargin } ?: 0)) - if (content != null) content.paddingTop + content.paddingBottom else 0
                val leadingWidth = PopupPositioner.measureChild(container.leadingView) + PopupPositioner.measureChild(container.trailingView)
                val footer = container.footer
                val footerHeight = if (footer == null) 0 else footer.height + ((footer.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.topMargin + it.bottomMargin } ?: 0)
                // Example: with 400x600 available, content 300 wide and 350 tall, leading plus
                // trailing 250 and footer 100, 400 > 300 and 600 > 550, so it fits; with a 130
                // footer, 350 + 260 = 610 is not below 600, so it does not.
                val fitsSide = availableWidth > maxOf(contentWidth, leadingWidth) && availableHeight > contentHeight + footerHeight * 2
                // flipped is updated and PositionTask 1 posted only when the fit result changes,
                // so repeated passes with the same outcome post nothing.
                if (container.flipped != !fitsSide) {
                    container.flipped = !fitsSide
                    v.post(
                        PositionTask(
                            container,
                            1,
                        ),
                    )
                }
                val widthChanged = (r - l) != (oldRight - oldLeft)
                // This check reads flipped after any update above, so on a pass that just flipped,
                // no width task is posted.
                if (!container.flipped && widthChanged) v.post(PositionTask(container, 2))
            }
        }
    }
}
