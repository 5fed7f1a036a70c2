/*
 * Draws a ring of coloured arc segments, switching to a static fallback drawable when the system
 * animator duration scale is 0. setVisible and draw repeat the same check, so visibility and
 * painting both go to the fallback; otherwise segment positions come from state and arcs are
 * painted through renderer. state and renderer are lateinit and must be assigned before the
 * drawable is shown, drawn or measured.
 */
package app.progress

import android.graphics.drawable.Drawable as StaticDrawable
import app.ui.ButtonUtils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.provider.Settings

class SpinnerDrawable(context: Context, selection: Selection) : BaseDrawable(context, selection) {
    lateinit var state: SpinnerState
    lateinit var renderer: SpinnerRenderer
    var fallbackDrawable: StaticDrawable? = null

    override fun setVisible(visible: Boolean, restart: Boolean, animate: Boolean): Boolean {
        val visibleChanged = super.setVisible(visible, restart, animate)
        // With system animations turned off the static drawable takes over.
        if (animationState != null && Settings.Global.getFloat(context.contentResolver,
                        Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0.0f)
            fallbackDrawable?.let { return it.setVisible(visible, restart) }

        // An animator left over while not running is cancelled, and becoming visible with animate
        // set restarts state.
        if (!isRunning())
            state.animator?.cancel()
        if (visible && animate)
            state.restart()
        return visibleChanged
    }

    override fun draw(canvas: Canvas) {
        val clipBounds = Rect()
        // Nothing is drawn for empty bounds, a hidden drawable or an empty canvas clip.
        if (bounds.isEmpty || !isVisible || !canvas.getClipBounds(clipBounds))
            return

        if (animationState != null &&
                Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0.0f &&
                fallbackDrawable != null) {
            fallbackDrawable?.bounds = bounds
            fallbackDrawable?.setTint(selection.colors[0])
            fallbackDrawable?.draw(canvas)
            return
        }

        canvas.save()

        renderer.drawBackground(canvas, bounds, circleRadius, animator?.isRunning ?: false, sweepAnimator?.isRunning ?: false)

        val inset = selection.strokeWidth
        var alpha = this.alpha
        if (inset == 0) {
            renderer.drawArc(canvas, paint, 0.0f, 1.0f, ButtonUtils.withAlpha(selection.color, alpha), 0, 0)
        } else {
            // Gap between the last and the first segment, drawn transparent.
            val firstSegment = state.segments[0]
            val lastSegment = state.segments[state.segments.size - 1]
            // Arc positions are fractions of a turn, so adding 1 to the first start lets the
            // closing gap wrap past zero: last end 0.9 and first start 0.1 give an arc from 0.9 to
            // 1.1.
            renderer.drawArc(canvas, paint, lastSegment.end, firstSegment.start + 1.0f, ButtonUtils.withAlpha(selection.color, 0), inset, inset)
            // Gap arcs are drawn only in this branch, so setting alpha to 0 makes the loop's gaps
            // transparent too.
            alpha = 0
        }
        for ((index, segment) in state.segments.withIndex()) {
            renderer.drawArc(canvas, paint, segment.start, segment.end, ButtonUtils.withAlpha(segment.colorIndex, this.alpha), 0, 0)
            if (index > 0 && inset > 0) {
                renderer.drawArc(canvas, paint, state.segments[index - 1].end, segment.start, ButtonUtils.withAlpha(selection.color, alpha), inset, inset)
            }
        }
        canvas.restore()
    }

    override fun getIntrinsicHeight(): Int = renderer.size

    override fun getIntrinsicWidth(): Int = renderer.size
}
