package accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Given to the children of a collapsing MotionLayout: lets accessibility services scroll it, a
 * scroll forward running the transition to its end and a scroll backward back to its start.
 * [kind] 1 is the only use: the delegate of StateSavingMotionLayout's children.
 */
class ScrollAccessibilityDelegate(val kind: Int, private val motionLayout: MotionLayout) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (motionLayout.progress < 1f) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD)
        }
        if (motionLayout.progress > 0f) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD)
        }
        info.isScrollable = true
    }

    override fun performAccessibilityAction(host: View, action: Int, args: android.os.Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> {
                motionLayout.transitionToEnd()
                true
            }
            AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> {
                motionLayout.transitionToStart()
                true
            }
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
