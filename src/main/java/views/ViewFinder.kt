package views

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * The child-view lookup of the hand-written binding classes; root itself is not matched.
 */
object ViewFinder {
    @JvmStatic
    fun find(@IdRes id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun findChild(@IdRes id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    /** Moves accessibility focus to a view that has just been shown in place of another. */
    @JvmStatic
    fun onViewShown(view: View) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}
