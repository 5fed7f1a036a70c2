/*
 * Captures one view as a scaled image and later turns it into a Base64 string. The constructor
 * chooses the capture by view kind: a view group records only its background into a Picture, and
 * redacted views draw through RedactingCanvas. Texture and surface views request an asynchronous
 * PixelCopy into a pooled bitmap on their own HandlerThread, and other views draw into a Picture.
 * renderBase64 rasterizes or encodes the capture, then returns the bitmap to the pool and drops
 * the picture, leaving only the string.
 */
package app.events

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.graphics.PorterDuff
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.d_2
import kotlin.math.max
import kotlin.time.TimeSource

class ViewScreenshot(
    view: View,
    logger: Logger,
    bitmapPool: BitmapPool,
    shouldRedact: Boolean,
    val createdAt: Long,
) : Renderable {
    val width: Int
    val height: Int
    var viewType: ViewType? = null
    var throttleMillis = 1000L

    var picture: Picture? = null
    var bitmap: Bitmap? = null
    var base64: String? = null

    init {
        val newWidth = view.width
        val newHeight = view.height
        val isViewGroup = view is ViewGroup
        val isImageView = view is ImageView
        val isTextureView = view is TextureView
        val isSurfaceView = view is SurfaceView
        // Groups, images, texture and surface views are captured at a quarter size and other views
        // at half: a 400x200 group becomes 100x50, while a plain 400x200 view becomes 200x100.
        val scale = if (isViewGroup || isImageView || isTextureView || isSurfaceView) 0.25f else 0.5f

        width = (view.width * scale).toInt()
        height = (view.height * scale).toInt()
        throttleMillis = 1000

        // When either scaled side rounds down to zero, nothing is captured and viewType stays
        // null.
        if (width > 0 && height > 0) {
            if (isViewGroup) {
                viewType = ViewType.VIEW_GROUP
                val rootLayout = view as ViewGroup
                val background = rootLayout.background
                // A group without a background keeps a null picture, so renderBase64 has nothing
                // to draw and returns null.
                background?.let {
                    val time = TimeSource.Monotonic.markNow()
                    picture =
                        Picture().also {
                            val canvas = it.beginRecording(width, height)
                            canvas.scale(scale, scale)
                            background.draw(canvas)
                            it.endRecording()
                        }
                    // The slower the background is to draw, the longer the recording stays cached.
                    val elapsedMillis = time.elapsedNow().inWholeMilliseconds
                    // The upper bound is never below elapsedMillis * 1000, so the result is
                    // max(elapsedMillis * 1000, 1000): 0 ms gives 1000 and 3 ms gives 3000.
                    throttleMillis =
                        (elapsedMillis * 1000).coerceIn(
                            1000L,
                            max(elapsedMillis, 1000L) * 1000,
                        )
                }
            } else if (shouldRedact) {
                viewType = ViewType.BASIC_VIEW
                picture =
                    Picture().also {
                        // Drawing goes through the RedactingCanvas wrapper, with the scale set on
                        // the canvas it delegates to.
                        val redactingCanvas = RedactingCanvas(it.beginRecording(newWidth, newHeight))
                        redactingCanvas.delegate.scale(scale, scale)
                        view.draw(redactingCanvas)
                        it.endRecording()
                    }
            } else if (isTextureView) {
                viewType = ViewType.TEXTURE_VIEW
                if (width > 0 && height > 0) {
                    val surface = Surface((view as TextureView).surfaceTexture)
                    val bitmap = bitmapPool.obtain(width, height)
                    val handlerThread = HandlerThread("AmpTextureScreenshot")
                    handlerThread.start()
                    val thread = handlerThread.looper
                    val handler = Handler(thread)

                    // The bitmap is kept before the copy finishes, since PixelCopy fills it later
                    // on the handler thread.
                    this@ViewScreenshot.bitmap = bitmap
                    PixelCopy.request(surface, bitmap, PixelCopyListener(surface, logger, handlerThread), handler)
                }
            } else if (isSurfaceView) {
                viewType = ViewType.SURFACE_VIEW
                val surfaceView = view as SurfaceView
                if (width > 0 && height > 0) {
                    val bitmap = bitmapPool.obtain(width, height)
                    val handlerThread = HandlerThread("AmpSurfaceScreenshot")
                    handlerThread.start()
                    val thread = handlerThread.looper
                    val handler = Handler(thread)

                    this@ViewScreenshot.bitmap = bitmap
                    PixelCopy.request(surfaceView, bitmap, SurfaceCopyListener(logger, handlerThread), handler)
                }
            } else {
                viewType = ViewType.BASIC_VIEW
                picture =
                    Picture().also {
                        val canvas = it.beginRecording(newWidth, newHeight)
                        canvas.scale(scale, scale)
                        view.draw(canvas)
                        it.endRecording()
                    }
            }
        }
    }

    override fun renderBase64(
        viewCache: NodeIdProvider,
        logger: Logger,
    ): String? {
        val bitmapPool by viewCache.bitmapPool

        try {
            if (base64 == null) {
                var b = bitmap

                if (b != null || picture != null) {
                    // A picture capture is first drawn into a pooled bitmap of the scaled size; a
                    // PixelCopy capture already has its bitmap.
                    if (b == null) {
                        b = bitmapPool.obtain(width, height)
                        bitmap = b
                        val canvas = Canvas(b)
                        picture?.draw(canvas)
                        base64 = d_2.b(b)
                        // Cleared after encoding so the bitmap goes back to the pool blank.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    } else {
                        base64 = d_2.b(b)
                    }
                }
            }
        } catch (t: Throwable) {
            val delegate = logger.delegate
            // Errors are reported only when a delegate exists and the logger allows that level.
            // The method still returns base64, which stays null if encoding did not finish.
            if (delegate != null && logger.isEnabled(4)) {
                delegate.error("Error getting base64 for bitmap rendering")
                delegate.error(t.stackTraceToString())
            }
        } finally {
            // Runs on success and failure alike, so the bitmap is pooled and the capture released
            // after one attempt. A later call can only return the stored string or null.
            bitmap?.let {
                bitmapPool.recycle(it)
            }
            bitmap = null
            picture = null
        }

        return base64
    }
}
