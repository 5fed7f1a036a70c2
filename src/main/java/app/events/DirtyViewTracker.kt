/*
 * Before each draw, rebuilds a set of hash codes for the views under the root that report dirty,
 * walking the view tree depth-first.
 */
package app.events

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.forEach
import java.lang.ref.WeakReference

class DirtyViewTracker(rootView: View) :
    ViewTreeObserver.OnPreDrawListener {
    private val dirtyViews = mutableSetOf<Int>()
    private val rootViewRef = WeakReference(rootView)

    fun collectDirtyViews(view: View) {
        if (view.isDirty) {
            dirtyViews.add(view.hashCode())
        }
        (view as? ViewGroup)?.forEach { child ->
            collectDirtyViews(child)
        }
    }

    override fun onPreDraw(): Boolean {
        // Clearing first keeps only this frame's dirty views, and returning true lets the draw go
        // ahead.
        dirtyViews.clear()
        rootViewRef.get()?.let { collectDirtyViews(it) }
        return true
    }

}
