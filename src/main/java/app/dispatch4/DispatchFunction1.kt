/*
 * Adapts a two-argument body into a one-argument function: selector 0 passes a pointer change and
 * its boxed position change to body and then consumes the change, while any other selector casts
 * the argument to Canvas and passes null as the second argument.
 */
package app.dispatch4

import androidx.compose.ui.graphics.Canvas

import androidx.compose.ui.geometry.Offset as OffsetBox
import androidx.compose.ui.input.pointer.PointerInputChange as PointerChange
import input.PointerChanges

/**
 * One-argument function whose behaviour is chosen by [selector] and which forwards to [body].
 */
class DispatchFunction1(@JvmField val body: (Any?, Any?) -> Any?, @JvmField val selector: Int) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (selector) {
            0 -> {
                val key = o as PointerChange
                val delta = OffsetBox.box(PointerChanges.positionChange(key, false))
                body.invoke(key, delta)
                // Body runs before this consume call, so body sees the change before it is
                // consumed here.
                key.consume()
                return Unit
            }
            else -> {
                val key = o as Canvas
                body.invoke(key, null)
                return Unit
            }
        }
    }
}
