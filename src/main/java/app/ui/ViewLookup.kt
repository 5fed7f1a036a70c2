package app.ui

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * Typed child lookup for the hand-written view bindings: the view with [id] under [view], or null.
 */
object ViewLookup {
    fun <T : View> findChildViewById(@IdRes id: Int, view: View): T? = ViewBindings.findChildViewById(view, id)
}
