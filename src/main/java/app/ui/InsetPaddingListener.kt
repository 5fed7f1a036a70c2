package app.ui

import android.view.View
import android.view.WindowInsets
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

/**
 * A [View.OnApplyWindowInsetsListener] that sets a view's bottom padding to the
 * bottom inset of the system bars, ignoring their visibility.
 */
class InsetPaddingListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // Visibility is ignored, so hidden system bars still reserve their bottom height and
        // content does not jump when the bars toggle.
        val compatInsets: Insets = WindowInsetsCompat.toWindowInsetsCompat(insets)
            .getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
        // Left, top and right padding are kept; only the bottom is replaced on each insets pass.
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            compatInsets.bottom,
        )
        // Insets are returned unconsumed so child views still receive them.
        return insets
    }
}
