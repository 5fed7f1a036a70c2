/*
 * Draws an animated shimmer: a gradient built from a ShimmerConfig is sized to the bounds and slid
 * across them, optionally tilted, by the animator's current fraction. onBoundsChange records the
 * size, rebuilds the shader and may start the animator; draw then positions the shader through a
 * reused matrix and fills the bounds.
 */
package shimmer

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.jvm.internal.SharedFunctions
import kotlin.math.tan

public class ShimmerDrawable : Drawable() {
    /**
     * A null config makes draw a no-op and getOpacity report OPAQUE.
     */
    public var config: ShimmerConfig? = null
    private val paint = Paint().apply { isAntiAlias = true }
    private val bounds = Rect()
    private val matrix = Matrix()
    public var animator: ValueAnimator? = null
    /**
     * Calling invalidateSelf on each animator update makes draw run again with the new fraction.
     */
    public val invalidateCallback = ValueAnimator.AnimatorUpdateListener {
        invalidateSelf()
    }

    public fun startAnimation() {
        config?.run {
            // Starts only once: the animator must exist and not be started, the config must allow
            // autoStart and callback must be non-null.
            if (animator != null && !animator!!.isStarted && this.autoStart && callback != null) {
                animator!!.start()
            }
        }
    }

    public fun updateShader() {
        val rect = getBounds()
        val width = rect.width()
        val height = rect.height()
        // Empty bounds leave the previous shader in place, so draw stays a no-op until a non-empty
        // size arrives.
        if (width == 0 || height == 0) {
            return
        }

        config?.run {
            // A positive fixed size wins; otherwise the ratio scales the bounds, e.g. widthRatio
            // 1.5 on a 200 px width gives 300.
            val intrinsicWidth = if (this.fixedWidth > 0) {
                this.fixedWidth
            } else {
                Math.round(this.widthRatio * width)
            }

            val intrinsicHeight = if (this.fixedHeight > 0) {
                this.fixedHeight
            } else {
                Math.round(this.heightRatio * height)
            }

            // shape 1 is radial, every other shape is linear
            val shader: Shader = when (this.shape) {
                1 -> {
                    // Centred on the gradient box with radius of the longer side over √2, e.g. 300
                    // by 100 gives about 212.
                    RadialGradient(
                        intrinsicWidth / 2f,
                        intrinsicHeight / 2f,
                        (Math.max(intrinsicWidth, intrinsicHeight) / Math.sqrt(2.0)).toFloat(),
                        this.colors,
                        this.positions,
                        Shader.TileMode.CLAMP,
                    )
                }
                else -> {
                    // Directions 1 and 3 run the gradient down to intrinsicHeight, the rest across
                    // to intrinsicWidth; CLAMP extends the edge colours past the end.
                    val isVertical = this.direction == 1 || this.direction == 3
                    LinearGradient(
                        0f,
                        0f,
                        if (isVertical) 0f else intrinsicWidth.toFloat(),
                        if (isVertical) intrinsicHeight.toFloat() else 0f,
                        this.colors,
                        this.positions,
                        Shader.TileMode.CLAMP,
                    )
                }
            }
            paint.setShader(shader)
        }
    }

    public override fun draw(canvas: Canvas) {
        if (config == null || paint.getShader() == null) {
            return
        }

        config?.let { config ->
            val tiltTan = tan(Math.toRadians(config.tilt.toDouble())).toFloat()
            val translationHeight = (bounds.height() + tiltTan * bounds.width())
            val translationWidth = (bounds.width() + tiltTan * bounds.height())
            val animatedValue: Float = if (animator != null) {
                animator!!.animatedFraction
            } else {
                0f
            }

            // directions 1 and 3 move the gradient vertically, the others horizontally
            val translateX: Float
            val translateY: Float
            // Directions 1 and 3 move on Y, 2 and any other value on X; 1 and the default pass the
            // positive extent first, 2 and 3 the negative one.
            when (config.direction) {
                1 -> {
                    translateX = 0f
                    translateY = SharedFunctions.interpolate(translationHeight, -translationHeight, animatedValue, -translationHeight)
                }
                2 -> {
                    translateX = SharedFunctions.interpolate(-translationWidth, translationWidth, animatedValue, translationWidth)
                    translateY = 0f
                }
                3 -> {
                    translateY = SharedFunctions.interpolate(-translationHeight, translationHeight, animatedValue, translationHeight)
                    translateX = 0f
                }
                else -> {
                    translateX = SharedFunctions.interpolate(translationWidth, -translationWidth, animatedValue, -translationWidth)
                    translateY = 0f
                }
            }
            // The matrix is reused every frame: reset clears the last frame, the rotation about
            // the centre applies first, then the translation.
            matrix.reset()
            matrix.setRotate(config.tilt.toFloat(), bounds.width() / 2f, bounds.height() / 2f)
            matrix.postTranslate(translateX, translateY)
            paint.getShader().setLocalMatrix(matrix)
            canvas.drawRect(bounds, paint)
        }
    }

    public override fun setAlpha(alpha: Int) {
    }

    public override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    public override fun getOpacity(): Int {
        // TRANSLUCENT when the config is transparent or translucent; otherwise, including a null
        // config, OPAQUE.
        return if (config != null && ((config?.transparent ?: false) || (config?.translucent ?: false))) {
            PixelFormat.TRANSLUCENT
        } else {
            PixelFormat.OPAQUE
        }
    }

    public override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val width = bounds.width()
        val height = bounds.height()
        // Only the size is kept, anchored at 0,0, for draw's rectangle and travel; the shader is
        // rebuilt before the animator may start.
        this.bounds.set(0, 0, width, height)
        updateShader()
        startAnimation()
    }
}
