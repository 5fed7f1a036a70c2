package cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Card that lays its content out again when its width changes (LayoutChangeHandler kind 2 calls
 * [onWidthChanged] when the right edge moves).
 */
abstract class ResizableCard(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract fun onWidthChanged()
}
