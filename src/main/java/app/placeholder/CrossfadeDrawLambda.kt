/*
 * Per-frame draw callback for the placeholder modifier. Each call reads the current content alpha,
 * placeholder alpha and highlight progress states, so one instance keeps animating without being
 * rebuilt. The three refs carry state between frames: drawPlaceholder receives the previous
 * outline, layout direction and size, and its returned outline is stored. Size and direction are
 * updated for the next frame only after both layers are drawn.
 */
package app.placeholder

import app.anim.AnimationState
import drawing.PlaceholderDrawing
import app.draw.RecordingDrawScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Outline as ShapeOutline
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.node.Ref as ValueRef
import rects.Rects
import androidx.compose.runtime.MutableFloatState as MutableValueState
import androidx.compose.ui.unit.LayoutDirection

/**
 * Draws the content and then the placeholder; while either of them is fading, it is drawn
 * through a layer whose paint carries the current alpha.
 */
class CrossfadeDrawLambda(
    @JvmField val layerPaint: Paint,
    @JvmField val lastOutline: ValueRef<ShapeOutline>,
    @JvmField val shape: Shape,
    @JvmField val color: Long,
    @JvmField val highlight: Highlight,
    @JvmField val lastLayoutDirection: ValueRef<LayoutDirection>,
    @JvmField val lastSize: ValueRef<Size>,
    @JvmField val contentAlpha: AnimationState,
    @JvmField val placeholderAlpha: AnimationState,
    @JvmField val highlightProgress: MutableValueState,
) : Lambda<Unit>(1), (RecordingDrawScope) -> Unit {

    override fun invoke(drawScope: RecordingDrawScope) {
        val alpha = (contentAlpha.valueState.value as Number).toFloat()
        val paint = layerPaint
        // An alpha of 0.5 takes this branch and is drawn through a layer, 1.0 is drawn directly
        // below, and anything under 0.01 draws no content at all.
        if (0.01f <= alpha && alpha <= 0.99f) {
            (paint as AndroidPaint).alpha = (contentAlpha.valueState.value as Number).toFloat()
            val canvas = drawScope.drawContext.canvas
            // The layer is built from offset 0L and the draw size, and the paint's alpha applies
            // to everything drawn before restore.
            canvas.saveLayer(Rects.fromOffsetAndSize(0L, drawScope.size), paint)
            drawScope.drawContent()
            canvas.restore()
        } else if ((contentAlpha.valueState.value as Number).toFloat() >= 0.99f) {
            drawScope.drawContent()
        }
        val placeholderAlphaValue = (placeholderAlpha.valueState.value as Number).toFloat()
        if (0.01f <= placeholderAlphaValue && placeholderAlphaValue <= 0.99f) {
            (paint as AndroidPaint).alpha = (placeholderAlpha.valueState.value as Number).toFloat()
            val canvas = drawScope.drawContext.canvas
            canvas.saveLayer(Rects.fromOffsetAndSize(0L, drawScope.size), paint)
            val progress = (highlightProgress.value as Number).toFloat()
            lastOutline.value = PlaceholderDrawing.drawPlaceholder(
                drawScope,
                shape,
                color,
                highlight,
                progress,
                lastOutline.value,
                lastLayoutDirection.value,
                lastSize.value,
            )
            canvas.restore()
        } else if ((placeholderAlpha.valueState.value as Number).toFloat() >= 0.99f) {
            val progress = (highlightProgress.value as Number).toFloat()
            lastOutline.value = PlaceholderDrawing.drawPlaceholder(
                drawScope,
                shape,
                color,
                highlight,
                progress,
                lastOutline.value,
                lastLayoutDirection.value,
                lastSize.value,
            )
        }
        // Remembered so the outline can be reused while size and direction stay the same.
        lastSize.value = Size(drawScope.size)
        lastLayoutDirection.value = drawScope.layoutDirection
    }
}
