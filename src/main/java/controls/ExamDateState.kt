package controls

import androidx.annotation.DrawableRes
import com.cyriro.android.R

/**
 * Direction of a caret, with the image that draws it.
 */
enum class ExamDateState(@DrawableRes val imageResource: Int) {
    UP(R.drawable.ic_caret_up),
    DOWN(R.drawable.ic_caret_down),
}
