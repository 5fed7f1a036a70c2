package views

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * Finds a view below root by id, as generated bindings do; root itself is not matched.
 */
object ViewLookup {
    fun findChildView(@IdRes id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    fun findById(@IdRes id: Int, root: View): View? = findChildView(id, root)
}
