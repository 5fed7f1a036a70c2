package J5

import android.widget.TextView
import androidx.annotation.ColorRes
import com.cyriro.android.util.AccessibleText
import com.google.android.material.button.MaterialButton

/**
 * Text and colour helpers for the custom widgets.
 */
object ButtonUtils {
    /** Shows the text and gives screen readers its own description. */
    fun setAccessibleText(view: TextView, accessibleText: AccessibleText) {
        view.text = accessibleText.text
        view.contentDescription = accessibleText.contentDescription
    }

    /** Colours the button's label (and icon) from a colour resource. */
    fun setContentColorRes(button: MaterialButton, @ColorRes color: Int) {
        val colors = button.context.getColorStateList(color)
        button.setTextColor(colors)
        button.iconTint = colors
    }
}
