/*
 * Implements Compose's DrawScope by sending each draw call straight to the Canvas that canvasOwner
 * holds, and reads density, font scale and layout direction from the same owner. Two Paint objects
 * are created lazily and reused across calls, one for fill and one for stroke. A draw method gets
 * a paint from resolvePaint, then finishes it with configurePaint (brushes and images) or
 * configureFillPaint (solid colors) before drawing. The stroke paint is shared by drawLine and by
 * Stroke-style draws, so each of these paths rewrites every stroke property it depends on.
 */
package app.events

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.graphics.drawscope.DrawContext as CanvasDrawContext

/**
 * Each draw call reads canvasOwner.canvas at the moment it runs rather than keeping a reference to
 * it.
 */
class CanvasDrawScopeAdapter(
    val canvasOwner: DrawParams,
) : DrawScope, ContentDrawScope {
    /**
     * This is built with this scope and handed out as drawContext; the size property that
     * brush.applyTo receives comes from it.
     */
    val transform = CanvasDrawContext(this)

    /**
     * It is null until resolvePaint first sees a Fill style, and reused from then on.
     */
    var cachedFillPaint: Paint? = null
    /**
     * Both drawLine overloads and resolvePaint for Stroke styles share this paint, so whichever
     * ran last leaves its width, cap, miter, join and path effect behind; every user therefore
     * sets all of them itself.
     */
    var cachedStrokePaint: Paint? = null

    // multiplied into every alpha applied to a paint
    var alpha: Float = 1.0f

    override val drawContext: DrawContext
        get() = transform

    override fun drawPath(
        path: Path,
        brush: Brush,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) {
        canvasOwner.canvas.drawPath(
            path,
            configurePaint(brush, style, alpha, colorFilter, blendMode, FilterQuality.Low)
        )
    }

    /**
     * This sets up the stroke paint directly instead of through resolvePaint, because a line takes
     * its width, cap and path effect as parameters rather than from a Stroke style. A miter limit
     * of 4 and a miter join are forced on every call because an earlier Stroke-style draw may have
     * left other values.
     */
    override fun drawLine(
        brush: Brush,
        start: Offset,
        end: Offset,
        strokeWidth: Float,
        cap: StrokeCap,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) {
        val c: Canvas = canvasOwner.canvas
        var paint = cachedStrokePaint
        if (paint == null) {
            paint = Paint()
            paint.style = PaintingStyle.Stroke
            cachedStrokePaint = paint
            paint.alpha = this.alpha
        }
        // The brush is sized to the whole drawing area rather than the line's bounds, and gets the
        // call's alpha times the scope alpha, e.g. 0.5 × 0.8 = 0.4.
        brush.applyTo(size, paint, alpha * this.alpha)
        // Each property is written only when it differs, so repeated lines with the same settings
        // leave the paint as it is.
        if (paint.colorFilter != colorFilter) {
            paint.colorFilter = colorFilter
        }
        if (paint.blendMode != blendMode) {
            paint.blendMode = blendMode
        }
        if (paint.strokeWidth != strokeWidth) {
            paint.strokeWidth = strokeWidth
        }
        if (paint.strokeMiterLimit != 4.0f) {
            paint.strokeMiterLimit = 4.0f
        }
        if (paint.strokeCap != cap) {
            paint.strokeCap = cap
        }
        if (paint.strokeJoin != StrokeJoin.Miter) {
            paint.strokeJoin = StrokeJoin.Miter
        }
        if (paint.filterQuality != FilterQuality.Low) {
            paint.filterQuality = FilterQuality.Low
        }
        if (paint.pathEffect != pathEffect) {
            paint.pathEffect = pathEffect
        }
        c.drawLine(start, end, paint)
    }

    /**
     * Solid-color draws like this circle fold alpha into the paint color through
     * configureFillPaint; with a Stroke style the circle is drawn as a ring of the stroke width.
     */
    override fun drawCircle(
        color: Color,
        radius: Float,
        center: Offset,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) {
        canvasOwner.canvas.drawCircle(
            center,
            radius,
            configureFillPaint(this, color, style, alpha, colorFilter, blendMode)
        )
    }

    /**
     * Copies the srcOffset/srcSize region of the image into the dstOffset/dstSize region, scaling
     * when the sizes differ. With no brush, the paint carries only alpha, color filter, blend mode
     * and the given filter quality.
     */
    override fun drawImage(
        image: ImageBitmap,
        srcOffset: IntOffset,
        srcSize: IntSize,
        dstOffset: IntOffset,
        dstSize: IntSize,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
        filterQuality: FilterQuality,
    ) {
        canvasOwner.canvas.drawImageRect(
            image,
            srcOffset,
            srcSize,
            dstOffset,
            dstSize,
            configurePaint(null, style, alpha, colorFilter, blendMode, filterQuality)
        )
    }

    /**
     * Bounds are turned from top-left plus size into left, top, right, bottom: topLeft (10, 20)
     * with size 30 × 40 gives 10, 20, 40, 60. With useCenter the arc closes through the center as
     * a wedge.
     */
    override fun drawArc(
        color: Color,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) {
        canvasOwner.canvas.drawArc(
            topLeft.x, topLeft.y,
            topLeft.x + size.width,
            topLeft.y + size.height,
            startAngle, sweepAngle,
            useCenter,
            configureFillPaint(this, color, style, alpha, colorFilter, blendMode)
        )
    }

    /**
     * This uses the same bounds conversion as drawArc; the oval fills that rectangle.
     */
    override fun drawOval(
        brush: Brush,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) {
        canvasOwner.canvas.drawOval(
            topLeft.x,
            topLeft.y,
            topLeft.x + size.width,
            topLeft.y + size.height,
            configurePaint(brush, style, alpha, colorFilter, blendMode, FilterQuality.Low)
        )
    }

    /**
     * Unlike the brush overload, this one folds alpha into a copy of the color and clears any
     * shader left by a brush draw, since a shader would take the place of the color.
     */
    override fun drawLine(
        color: Color,
        start: Offset,
        end: Offset,
        strokeWidth: Float,
        cap: StrokeCap,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) {
        val c: Canvas = canvasOwner.canvas

        var paint = cachedStrokePaint
        if (paint == null) {
            paint = Paint()
            paint.style = PaintingStyle.Stroke
            cachedStrokePaint = paint
            paint.alpha = this.alpha
        }

        val combinedAlpha = this.alpha * alpha
        var strokeColor = color

        // The combined alpha scales the color's own alpha: a color at 0.6 drawn with alpha 0.5 and
        // scope alpha 1 becomes 0.3. At exactly 1 the color is used unchanged.
        if (combinedAlpha != 1.0f) {
            strokeColor = color.copy(alpha = color.alpha * combinedAlpha)
        }
        if (paint.color != strokeColor) {
            paint.color = strokeColor
        }
        if (paint.shader != null) {
            paint.shader = null
        }
        if (paint.colorFilter != colorFilter) {
            paint.colorFilter = colorFilter
        }
        if (paint.blendMode != blendMode) {
            paint.blendMode = blendMode
        }
        if (paint.strokeWidth != strokeWidth) {
            paint.strokeWidth = strokeWidth
        }
        if (paint.strokeMiterLimit != 4.0f) {
            paint.strokeMiterLimit = 4.0f
        }
        if (paint.strokeCap != cap) {
            paint.strokeCap = cap
        }
        if (paint.strokeJoin != StrokeJoin.Miter) {
            paint.strokeJoin = StrokeJoin.Miter
        }
        if (paint.filterQuality != FilterQuality.Low) {
            paint.filterQuality = FilterQuality.Low
        }

        if (paint.pathEffect != pathEffect) {
            paint.pathEffect = pathEffect
        }

        c.drawLine(start, end, paint)
    }

    override fun drawPath(
        path: Path,
        color: Color,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) {
        canvasOwner.canvas.drawPath(
            path,
            configureFillPaint(this, color, style, alpha, colorFilter, blendMode)
        )
    }

    /**
     * The corner radius passes through as separate x and y values, so corners can be elliptical.
     */
    override fun drawRoundRect(
        brush: Brush,
        topLeft: Offset,
        size: Size,
        cornerRadius: CornerRadius,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) {
        canvasOwner.canvas.drawRoundRect(
            topLeft.x,
            topLeft.y,
            topLeft.x + size.width,
            topLeft.y + size.height,
            cornerRadius.x,
            cornerRadius.y,
            configurePaint(brush, style, alpha, colorFilter, blendMode, FilterQuality.Low)
        )
    }

    override fun drawRect(
        brush: Brush,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) {
        canvasOwner.canvas.drawRect(
            topLeft.x,
            topLeft.y,
            topLeft.x + size.width,
            topLeft.y + size.height,
            configurePaint(brush, style, alpha, colorFilter, blendMode, FilterQuality.Low)
        )
    }

    override fun drawRect(
        color: Color,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) {
        canvasOwner.canvas.drawRect(
            topLeft.x,
            topLeft.y,
            topLeft.x + size.width,
            topLeft.y + size.height,
            configureFillPaint(this, color, style, alpha, colorFilter, blendMode)
        )
    }

    /**
     * Draws the image at its own size with its top-left corner at topLeft, with low filter
     * quality.
     */
    override fun drawImage(
        image: ImageBitmap,
        topLeft: Offset,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) {
        canvasOwner.canvas.drawImage(
            image,
            topLeft,
            configurePaint(null, style, alpha, colorFilter, blendMode, FilterQuality.Low)
        )
    }

    override fun drawRoundRect(
        color: Color,
        topLeft: Offset,
        size: Size,
        cornerRadius: CornerRadius,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) {
        canvasOwner.canvas.drawRoundRect(
            topLeft.x,
            topLeft.y,
            topLeft.x + size.width,
            topLeft.y + size.height,
            cornerRadius.x,
            cornerRadius.y,
            configureFillPaint(this, color, style, alpha, colorFilter, blendMode)
        )
    }

    /**
     * These values come from canvasOwner on every read, so dp and sp conversions follow the
     * owner's current density.
     */
    override val fontScale: Float
        get() = canvasOwner.density.fontScale

    override val density: Float
        get() = canvasOwner.density.density

    override val layoutDirection: LayoutDirection
        get() = canvasOwner.layoutDirection

    /**
     * Picks the cached fill or stroke paint for the style and creates it on first use. Fill needs
     * no further setup. For Stroke, every stroke property is copied from the style because
     * drawLine may have changed them. Color, shader, alpha, filters and blend mode are left for
     * the caller to set.
     */
    fun resolvePaint(style: DrawStyle): Paint =
        when (style) {
            Fill -> {
                var paint = cachedFillPaint
                if (paint == null) {
                    paint = Paint()
                    paint.style = PaintingStyle.Fill
                    cachedFillPaint = paint
                    paint.alpha = alpha
                }
                paint
            }
            is Stroke -> {
                var paint = cachedStrokePaint
                if (paint == null) {
                    paint = Paint()
                    paint.style = PaintingStyle.Stroke
                    cachedStrokePaint = paint
                    paint.alpha = alpha
                }
                if (paint.strokeWidth != style.width) {
                    paint.strokeWidth = style.width
                }
                if (paint.strokeCap != style.cap) {
                    paint.strokeCap = style.cap
                }
                if (paint.strokeMiterLimit != style.miter) {
                    paint.strokeMiterLimit = style.miter
                }
                if (paint.strokeJoin != style.join) {
                    paint.strokeJoin = style.join
                }
                if (paint.pathEffect != style.pathEffect) {
                    paint.pathEffect = style.pathEffect
                }
                paint
            }
        }

    /**
     * Finishes a paint from resolvePaint for brush or image draws. With a brush, applyTo sets the
     * paint from the brush at the combined alpha. With null, as for images, the shader is cleared,
     * the color is reset to black and the alpha is set directly, e.g. alpha 0.5 with scope alpha
     * 0.8 gives 0.4. The color filter, blend mode and given filter quality are applied after that.
     */
    fun configurePaint(
        brush: Brush?,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
        filterQuality: FilterQuality,
    ): Paint {
        val paint = resolvePaint(style)
        if (brush != null) {
            brush.applyTo(size, paint, alpha * this.alpha)
        } else {
            // The same paint may still hold a gradient from an earlier brush draw, so the shader
            // must be cleared here.
            if (paint.shader != null) {
                paint.shader = null
            }
            if (paint.color != Color.Black) {
                paint.color = Color.Black
            }
            paint.alpha = alpha * this.alpha
        }
        if (paint.colorFilter != colorFilter) {
            paint.colorFilter = colorFilter
        }
        if (paint.blendMode != blendMode) {
            paint.blendMode = blendMode
        }
        if (paint.filterQuality != filterQuality) {
            paint.filterQuality = filterQuality
        }

        return paint
    }

    /**
     * This is empty: the scope has no wrapped content to draw, so callers see only what they draw
     * themselves.
     */
    override fun drawContent() {}

    companion object {
        /**
         * The solid-color counterpart of configurePaint; it lives in the companion and takes the
         * scope explicitly. Alpha goes into the color's alpha channel instead of paint.alpha, and
         * filter quality is always reset to Low.
         */
        fun configureFillPaint(
            scope: CanvasDrawScopeAdapter,
            color: Color,
            style: DrawStyle,
            alpha: Float,
            colorFilter: ColorFilter?,
            blendMode: BlendMode,
        ): Paint {
            val paint = scope.resolvePaint(style)

            var paintColor = color
            val combinedAlpha = alpha * scope.alpha
            if (combinedAlpha != 1.0f) {
                paintColor = color.copy(alpha = color.alpha * combinedAlpha)
            }
            if (paint.color != paintColor) {
                paint.color = paintColor
            }
            // A shader would override the solid color, so any shader left from a brush draw is
            // removed.
            if (paint.shader != null) {
                paint.shader = null
            }
            if (paint.colorFilter != colorFilter) {
                paint.colorFilter = colorFilter
            }
            if (paint.blendMode != blendMode) {
                paint.blendMode = blendMode
            }
            if (paint.filterQuality != FilterQuality.Low) {
                paint.filterQuality = FilterQuality.Low
            }
            return paint
        }
    }
}
