/*
 * Bundles three unrelated callbacks into one function type and picks the behaviour by kind:
 * linking two list start positions, constraining a layout scope, or passing a touch event down a
 * chain of interceptors. The meanings of receiver and target change with kind, and value is cast
 * to whatever type that kind expects.
 */
package app.tasks2

import android.view.MotionEvent
import app.anchors.VerticalEdge
import app.bridge.HeaderRowBinding
import app.gestures.ActionSetDates
import app.layout.LayoutDimension
import app.layout.LayoutReference
import app.layout.LayoutScope
import app.model.ListItemAbsoluteStartPosition
import app.overlay.TouchHost
import app.touch.Handled
import app.touch.NotHandled
import app.touch.TouchInterceptor

class DispatchLambda(
    private val kind: Int,
    private val receiver: Any?,
    private val target: Any?
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The new position goes to an ItemLinker receiver together with the stored target
                // position, which may be null.
                val absoluteStartPosition = value as ListItemAbsoluteStartPosition
                (receiver as ItemLinker).link(target as ListItemAbsoluteStartPosition?, absoluteStartPosition)
                return Unit
            }
            // Start and top are always pinned to the parent; receiver is only tested for null, and
            // when it is non-null, target must be a LayoutReference.
            1 -> {
                val scope = value as LayoutScope
                scope.width = LayoutDimension("spread")
                val parent = scope.parent
                VerticalEdge.linkTo(scope.start, parent.start)
                HeaderRowBinding.linkTo(scope.top, parent.top)
                // The end edge follows the target reference when a receiver is present, otherwise the parent
                if (receiver != null) {
                    VerticalEdge.linkTo(scope.end, (target as LayoutReference).start)
                } else {
                    VerticalEdge.linkTo(scope.end, parent.end)
                }
                return Unit
            }
            else -> {
                // Any other kind treats target as an iterator kept across calls, so each invoke
                // consumes at most one interceptor.
                val motionEvent = value as MotionEvent
                val it = target as Iterator<*>
                if (it.hasNext()) {
                    // Each element must be both a TouchInterceptor and an ActionSetDates, or the
                    // casts throw.
                    val nextState = it.next() as TouchInterceptor
                    // Passing this lets the interceptor continue the chain: a further invoke on
                    // this object takes the next element from the same iterator.
                    return (nextState as ActionSetDates).intercept(motionEvent, this)
                } else {
                    // Once the iterator is exhausted, the event goes to the host's delegate, and
                    // its boolean result becomes Handled or NotHandled.
                    return if ((receiver as TouchHost).delegate.dispatchTouchEvent(motionEvent)) {
                        Handled.INSTANCE
                    } else NotHandled.INSTANCE
                }
            }
        }
    }
}
