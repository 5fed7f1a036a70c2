/*
 * Adapts an Android Drawable to a Compose Painter. The drawable's intrinsic size becomes the
 * painter's intrinsic size, and alpha, color filter and layout direction are passed on to it. Each
 * draw sets its bounds to the draw area. A counter held in Compose state goes up whenever the
 * drawable invalidates itself, and because onDraw reads that counter, the drawing is redone. The
 * callback and any animation are active only between onRemembered and onForgotten or onAbandoned,
 * so the painter must be remembered in composition for an animated drawable to advance.
 */
package app.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * A [Painter] which draws an Android [Drawable].
 *
 * While remembered, a [Drawable.Callback] is registered on the drawable and [Animatable]
 * drawables are started. They are stopped again once the painter is forgotten or abandoned.
 */
internal class DrawablePainter(
  val drawable: Drawable
) : Painter(), RememberObserver {

  /**
   * With neverEqualPolicy every write notifies the readers, even when the stored value is
   * unchanged.
   */
  private val drawCount = mutableStateOf(0, neverEqualPolicy())
  private var invalidateTick: Int
    get() = drawCount.value
    set(value) {
      drawCount.value = value
    }

  /**
   * A drawable reports a negative intrinsic dimension when it has no fixed size, and that gives
   * Size.Unspecified instead of a real size.
   */
  private val size = mutableStateOf(
    if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
      Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
    } else {
      Size.Unspecified
    }, neverEqualPolicy()
  )

  /**
   * One lazily created instance is kept in this field. This matters because a Drawable keeps only
   * a weak reference to its callback, so the painter's field is what keeps the callback alive.
   */
  private val callback by lazy {
    object : Drawable.Callback {
      override fun invalidateDrawable(d: Drawable) {
        invalidateTick++
      }

      override fun scheduleDrawable(
        d: Drawable,
        what: Runnable,
        `when`: Long
      ) {
        // Frame runnables from animated drawables are posted to MainHandler to run at the
        // requested uptime.
        MainHandler.postAtTime(what, `when`)
      }

      override fun unscheduleDrawable(
        d: Drawable,
        what: Runnable
      ) {
        MainHandler.removeCallbacks(what)
      }
    }
  }

  init {
    // Update the drawable's bounds to match the intrinsic size
    if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
      drawable.setBounds(0, 0, drawable.intrinsicWidth,
        drawable.intrinsicHeight)
    }
  }

  override fun applyAlpha(alpha: Float): Boolean {
    // Compose alpha from 0 to 1 maps to the drawable's 0 to 255 scale. For example, 0.5 gives
    // 127.5, which rounds to 128, and coerceIn clamps any input outside 0 to 1.
    drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
    // Returning true tells Painter that the drawable applied the value itself, and the same holds
    // for the color filter and layout direction below.
    return true
  }

  override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
    drawable.colorFilter = colorFilter?.asAndroidColorFilter()
    return true
  }

  override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
    drawable.setLayoutDirection(
      when (layoutDirection) {
        LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
        LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
      }
    )
    return true
  }

  override val intrinsicSize: Size
    get() = size.value

  override fun DrawScope.onDraw() {
    // Reading the tick lets drawing observe invalidations from the drawable
    invalidateTick
    // Update the Drawable's bounds to match our size
    with(drawable) {
      // The draw size is rounded to whole pixels, so 100.6 by 50.4 becomes bounds of 101 by 50.
      // This replaces the intrinsic bounds set in init.
      setBounds(0, 0, this@onDraw.size.width.roundToInt(), this@onDraw.size.height.roundToInt())
      drawIntoCanvas {
        try {
          // Saving before the draw and restoring in finally keeps any canvas changes the drawable
          // makes from leaking into later drawing, even if draw throws.
          it.save()
          draw(it.nativeCanvas)
        } finally {
          it.restore()
        }
      }
    }
  }

  override fun onRemembered() {
    drawable.callback = callback
    // The second argument asks the drawable to restart its animation from the first frame.
    drawable.setVisible(true, true)
    if (drawable is Animatable) {
      drawable.start()
    }
  }

  override fun onForgotten() {
    // Forgetting and abandoning run the same teardown.
    onAbandoned()
  }

  override fun onAbandoned() {
    // Clear any ongoing animations
    (drawable as? Animatable)?.stop()
    // Update visibility to false
    drawable.setVisible(false, false)
    // The callback is cleared last so that invalidations stop reaching this painter after
    // teardown.
    drawable.callback = null
  }
}
