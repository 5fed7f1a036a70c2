package views

import android.view.View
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
}
