package app.animation

import kotlin.math.min

/**
 * Animates the zoom scale from [startValue] to [endValue] around the pivot, posting itself
 * again on every animation frame until the interpolation is complete.
 */
class ValueAnimationRunner(
  private val host: AnimatedHost,
  private val startValue: Float,
  private val endValue: Float,
  private val pivotX: Float,
  private val pivotY: Float
) : Runnable {
  private val startTime = System.currentTimeMillis()

  override fun run() {
    val animationElapsed = (System.currentTimeMillis() - startTime).toFloat()
    // Progress is capped at 1, so a late frame never overshoots endValue and the last frame lands
    // on it exactly.
    val animationProgress = min(1f, animationElapsed / host.duration)
    val interpolatedProgress = host.interpolator.getInterpolation(animationProgress)
    // Dividing by the current scale turns the absolute target into a relative step for zoomAt;
    // e.g. target 2.0 at current 1.6 gives 1.25.
    val scale = (startValue + interpolatedProgress * (endValue - startValue)) / host.currentScale
    host.renderer.zoomAt(scale, pivotX, pivotY)
    if (interpolatedProgress < 1f) {
      // Reposting stops once the interpolator reports 1.
      host.view.postOnAnimation(this)
    }
  }
}
