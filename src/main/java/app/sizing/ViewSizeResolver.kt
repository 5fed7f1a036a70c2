/*
 * Resolves the size an ImageView will draw at, one dimension at a time. WRAP_CONTENT becomes
 * OriginalSize; otherwise a positive layout-param size minus padding is used, and failing that the
 * measured size minus padding. When either dimension can't be resolved yet, size() suspends after
 * registering a PreDrawListener that holds the continuation. On cancellation, the same observer
 * and listener are handed to RemoveListener.
 */
package app.sizing

import android.view.ViewGroup
import android.widget.ImageView
import app.listeners.RemoveListener
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ViewSizeResolver(
    private val imageView: ImageView,
) : SizeResolver {

    override suspend fun size(): Size {
        // When both dimensions resolve right away, no listener is registered.
        val cachedSize = getViewSize()
        if (cachedSize != null) {
            return cachedSize
        }

        return suspendCancellableCoroutine { cont ->
            val viewTreeObserver = imageView.viewTreeObserver
            val preDrawListener = PreDrawListener(this, viewTreeObserver, cont)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            cont.invokeOnCancellation(RemoveListener(this, viewTreeObserver, preDrawListener))
        }
    }

    private fun getViewSize(): Size? {
        val view = imageView

        val width: Dimension
        // Missing layout params count as MATCH_PARENT (-1), whose padded value is never positive,
        // so the measured width is used instead; e.g. a width of 300 with padding 10 and 10 gives
        // 280, while MATCH_PARENT on a 500-pixel-wide view gives 480.
        val widthParam = view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        if (widthParam == ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = OriginalSize
        } else {
            val paddedWidth = widthParam - view.paddingLeft - view.paddingRight
            val maxWidth = view.width - view.paddingLeft - view.paddingRight
            // An unresolved width returns null from getViewSize at once, before the height is
            // read.
            width = resolveDimension(paddedWidth, maxWidth) ?: return null
        }

        val height: Dimension
        val heightParam = view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        if (heightParam == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = OriginalSize
        } else {
            val paddedHeight = heightParam - view.paddingTop - view.paddingBottom
            val maxHeight = view.height - view.paddingTop - view.paddingBottom
            height = resolveDimension(paddedHeight, maxHeight) ?: return null
        }

        return Size(width, height)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ViewSizeResolver && imageView == other.imageView
    }

    override fun hashCode(): Int {
        var result = imageView.hashCode()
        result = 31 * result + true.hashCode()
        return result
    }

    companion object {
        /**
         * Also used for heights, despite the parameter names.
         */
        private fun resolveDimension(widthParam: Int, maxWidth: Int): Dimension? {
            return when {
                // Fixed size from the layout params, in px.
                widthParam > 0 -> PixelSize(widthParam)

                // Fall back to the measured size.
                maxWidth > 0 -> PixelSize(maxWidth)

                // Not measured yet.
                else -> null
            }
        }
    }
}
