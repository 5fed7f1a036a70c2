package app.ui

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.widget.ImageViewCompat

/**
 * Image helpers of the list rows.
 */
object ImageViewUtils {
    /** Tints the image with a colour resource, resolved against the view's context. */
    fun setTint(imageView: ImageView, @ColorRes colorRes: Int) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(imageView.context.getColor(colorRes)))
    }
}
