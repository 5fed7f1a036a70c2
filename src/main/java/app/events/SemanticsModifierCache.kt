/*
 * When built, records each Compose node that has a draw modifier into its own Picture at 0.4
 * scale. Later it composites those pictures into one bitmap, which d_2.b turns into a string.
 * Nodes without a draw modifier only fold their layer alpha into the alpha given to nodes drawn
 * after them. On Android Q and later the pictures are replayed through a render node and a
 * HardwareRenderer into an ImageReader, and on older versions into a pooled bitmap. The resulting
 * string is cached, so after one successful render the pictures are never drawn again.
 */
package app.events

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.HardwareRenderer
import android.graphics.Picture
import android.graphics.PorterDuff
import android.hardware.HardwareBuffer
import android.media.Image
import android.media.ImageReader
import android.os.Build
import com.amplitude.android.sessionreplay.config.MaskLevel

class SemanticsModifierCache(info: ComposeLayoutInfo, maskLevel: MaskLevel, logger: Logger) :
    Renderable {
    private var cachedBase64: String? = null
    private val viewId = info.nodeName
    private val width = info.width
    private val height = info.height
    /**
     * Holds info.offset, which r0.c_2.g combines with each picture's offset before scaling.
     */
    private val timestamp = info.offset
    /**
     * Sizes scale by 0.4, so a 1000 by 250 layout gives a 400 by 100 output. A side of 2 pixels or
     * less truncates to 0, and then init records nothing.
     */
    private val scaledWidth = (width * 0.4f).toInt()
    private val scaledHeight = (height * 0.4f).toInt()

    // one picture for one node rendered as a picture
    private val pictures = mutableListOf<PositionedPicture>()

    init {
        if (scaledWidth > 0 && scaledHeight > 0) {
            // The alpha carried down the node list starts at the content alpha and is multiplied
            // by layer.E on nodes without a draw modifier, so it affects only nodes after them.
            var parentAlpha = info.contentAlpha
            for (entry in info.nodes) {
                val modifierData = entry.modifierData
                if (entry.drawModifierNode != null) {
                    val drawModifierNode = entry.drawModifierNode
                    val aLayout = modifierData.info.coordinates
                    val nodeIntBounds: r0.d_2 = I0.e0_2.e(aLayout)

                    // Each picture gets its own scaled size from nodeIntBounds. For example, e()
                    // of 200 and c() of 50 record at 80 by 20.
                    val scaledNodeWidth = (nodeIntBounds.e() * 0.4f).toInt()
                    val scaledNodeHeight = (nodeIntBounds.c() * 0.4f).toInt()

                    val picture = Picture()
                    // CONSERVATIVE masking records through a RedactingCanvas wrapper, while other
                    // levels record straight onto the picture's canvas.
                    val recordingCanvas = if (maskLevel == MaskLevel.CONSERVATIVE) {
                        RedactingCanvas.maskPaint
                        RedactingCanvas(picture.beginRecording(scaledNodeWidth, scaledNodeHeight))
                    } else {
                        picture.beginRecording(scaledNodeWidth, scaledNodeHeight)
                    }
                    val canvas = s0.d_2()
                    canvas.a = recordingCanvas
                    val nodeSize =
                        K4.g_2.g(nodeIntBounds.e(), nodeIntBounds.c())
                    val drawParams = DrawParams(info.density, info.layoutDirection, canvas, nodeSize)
                    val s = CanvasDrawScopeAdapter(drawParams)
                    s.alpha *= parentAlpha
                    // The node draws at its unscaled size, so scaling by 0.4 makes it fit the
                    // recording size computed with the same factor.
                    canvas.scale(0.4f, 0.4f)


                    try {
                        // A failing draw is logged, and the partly recorded picture is still ended
                        // and kept, so one bad node does not drop the others.
                        drawModifierNode?.draw(s)
                    } catch (e: Exception) {
                        logger.logLazyError(ErrorLog(e, 2))
                    }
                    picture.endRecording()
                    val boundingRect =
                        PositionedPicture(picture, nodeIntBounds.d())
                    pictures.add(boundingRect)
                } else {
                    val layer = modifierData.layer
                    if (layer != null) {
                        parentAlpha *= layer.E
                    }
                }
            }
        }
    }

    override fun renderBase64(
        viewCache: NodeIdProvider,
        logger: Logger
    ): String? = try {
        // Any Throwable while rendering is logged when level 4 is enabled, and the earlier cached
        // value, possibly null, is returned instead.
        getBitmapBase64(viewCache, logger)
    } catch (t: Throwable) {
        val output = logger.output
        if (output != null && logger.isLevelEnabled(4)) {
            output.a("Error getting base64 for bitmap rendering")
            output.a(He.d_2.S(t))
        }
        cachedBase64
    }

    @Suppress("NewApi")
    private fun getBitmapBase64(viewCache: NodeIdProvider, logger: Logger): String? {
        val bitmapPool = viewCache.bitmapPool
        // Rendering runs at most once. After a successful render, or when there are no pictures,
        // the cached value is returned unchanged.
        if (cachedBase64 == null && pictures.isNotEmpty()) {
            // HardwareRenderer and HardwareBuffer need API 29, which is why this path is gated on
            // Q and NewApi is suppressed.
            val hardwareSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

            if (hardwareSupported) {
                HardwareRenderSupport.prepareRenderNode()
                val renderNode = U0.g_2.g(viewId)
                w2.u_2.k(renderNode, scaledWidth, scaledHeight)

                val recordingCanvas = renderNode.beginRecording()

                // Each picture draws between save and restore, so its translation does not carry
                // over to the next picture. Its position comes from both offsets, scaled by the
                // same .4 as the sizes.
                pictures.forEach { picture ->
                    HardwareRenderSupport.save(recordingCanvas)
                    val relative = r0.c_2.g(picture.offset, timestamp)
                    val scaled = r0.c_2.i(relative, .4f)
                    val x = r0.c_2.d(scaled)
                    val y = r0.c_2.e(scaled)

                    recordingCanvas.translate(x, y)

                    recordingCanvas.drawPicture(picture.picture)
                    recordingCanvas.restore()
                }
                renderNode.endRecording()

                // These are declared outside the try so the finally block can release whatever was
                // created before a failure.
                var imageReader: ImageReader? = null
                var hardwareRenderer: HardwareRenderer? = null
                var image: Image? = null
                var hwBuffer: HardwareBuffer? = null
                try {
                    imageReader = U0.g_2.h(scaledWidth, scaledHeight)
                    HardwareRenderSupport.prepareRenderer()
                    val renderer = HardwareRenderSupport.createRenderer()
                    renderer.setSurface(imageReader.surface)
                    renderer.setContentRoot(renderNode)
                    HardwareRenderSupport.submit(HardwareRenderSupport.configureRequest(renderer.createRenderRequest()))
                    // the renderer is only released once rendering went through
                    hardwareRenderer = renderer
                    image = imageReader.acquireNextImage() ?: throw RuntimeException("No Image")
                    // Wrap the rendered hardware buffer in a Bitmap.
                    val buffer = image.hardwareBuffer ?: throw RuntimeException("No HardwareBuffer")
                    hwBuffer = buffer
                    val bitmap = HardwareRenderSupport.wrapBuffer(buffer) ?: throw RuntimeException("Create Bitmap Failed")
                    cachedBase64 = com.bumptech.glide.d_2.b(bitmap)
                } finally {
                    // A null entry means that step never ran. The render node's display list is
                    // discarded even when rendering failed.
                    hwBuffer?.close()
                    image?.close()
                    hardwareRenderer?.destroy()
                    imageReader?.close()
                    renderNode.discardDisplayList()
                }
            } else {
                // Before Q, the pictures are drawn in software onto a bitmap borrowed from the
                // pool.
                val bitmap = bitmapPool.value.obtain(scaledWidth, scaledHeight)
                val canvas = Canvas(bitmap)
                pictures.forEach { picture ->
                    canvas.save()
                    val relative = r0.c_2.g(picture.offset, timestamp)
                    val scaled = r0.c_2.i(relative, .4f)
                    val x = r0.c_2.d(scaled)
                    val y = r0.c_2.e(scaled)
                    canvas.translate(x, y)
                    canvas.drawPicture(picture.picture)
                    canvas.restore()
                }
                cachedBase64 = com.bumptech.glide.d_2.b(bitmap)
                // The bitmap is cleared after its string is taken and before it goes back to the
                // pool, so its pixels do not carry into a later obtain.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                bitmapPool.value.recycle(bitmap)
            }
        }
        return cachedBase64
    }
}
