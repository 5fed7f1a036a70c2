package app.animation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Base of the zoomable question image (com.cyriro.android.widget.QuestionImagePhotoView), which stands for a
 * photo-view library no served package has: an image view built from layout XML; its callers use only what
 * ImageView has.
 */
open class j_2(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
