package popup

import android.view.View
import android.view.ViewGroup

/**
 * Lays [content], [leadingView], [trailingView] and [footer] out inside [container], side by side
 * or, when they do not fit ([flipped]), stacked; LayoutChangeHandler's last kind decides the flip.
 */
abstract class PopupPositioner {
    abstract val container: View
    abstract val content: View?
    abstract val leadingView: View?
    abstract val trailingView: View?
    abstract val footer: View?
    var flipped = false

    companion object {
        /** Width of [view] with its horizontal margins; a null view counts as zero. */
        @JvmStatic
        fun measureChild(view: View?): Int {
            if (view == null) return 0
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            return view.width + (params?.let { it.leftMargin + it.rightMargin } ?: 0)
        }
    }
}
