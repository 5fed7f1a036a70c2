package viewutils

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * View lookups the custom widgets share: colours resolved through the view's context and child
 * views found by id.
 */
object ViewFinder {
    fun getColor(@ColorRes id: Int, view: View): Int = view.context.getColor(id)

    fun colorOf(@ColorRes id: Int, view: View): Int = getColor(id, view)

    fun findChildViewById(@IdRes id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
