package app.events

import android.graphics.Point
import android.view.View
import curtains.touchEventInterceptors

class ReplayState {
    /**
     * Volatile so a change made on one thread is seen by the others; recording starts off.
     */
    @Volatile
    var isRecording = true.not()

    var callbacks: SemanticsNode? = null
    var lastPoint: Point? = null
    var downTime: Long? = null
    var touchMoves: ArrayList<TouchPosition> = ArrayList()

    /** Views that are currently being tracked for recording. */
    val trackedViews: ArrayList<View> = ArrayList()
    val viewHandlers: HashMap<View, WindowListeners> =
            HashMap<View, WindowListeners>()

    /**
     * Untracks a [view] from being recorded by removing it from the [trackedViews] list and
     * detaching the listeners registered for it.
     */
    fun unregisterView(view: View) {
        trackedViews.remove(view)
        // A view with no handlers is only dropped from the list. The map entry is removed last,
        // after every listener has been detached.
        val handlers = viewHandlers[view]
        if (handlers != null) {
            view.viewTreeObserver.removeOnPreDrawListener(handlers.preDrawListener)
            view.viewTreeObserver.removeOnGlobalLayoutListener(handlers.globalLayoutListener)
            handlers.window.touchEventInterceptors.remove(handlers.touchListener)
            viewHandlers.remove(view)
        }
    }
}
