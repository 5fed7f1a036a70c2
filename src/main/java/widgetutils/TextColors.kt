package widgetutils

import android.widget.TextView
import androidx.annotation.ColorRes

/**
 * Sets the text colour from a colour resource, keeping any per-state colours it holds.
 */
fun TextView.setButtonTextColorRes(@ColorRes color: Int) {
    setTextColor(context.getColorStateList(color))
}

fun TextView.setTextColorRes(@ColorRes color: Int) {
    setTextColor(context.getColor(color))
}
