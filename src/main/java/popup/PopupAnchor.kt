package popup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.PopupWindow

/**
 * View that shows [popupWindow] above its end edge; LayoutChangeHandler kind 10 refreshes and
 * re-places the popup when the anchor's size changes while it shows.
 */
abstract class PopupAnchor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract val popupWindow: PopupWindow

    /** Gap in pixels between the popup and the anchor's end and top edges. */
    abstract val offset: Int

    abstract fun refreshLayout()
}
