package listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.base.ViewBindingFragment

/**
 * Hands the system bar insets of a fragment's root view to the fragment, which lays its views
 * out around them; the insets pass on unconsumed.
 */
class InsetsListener(private val fragment: ViewBindingFragment<*>) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        fragment.applyInsets(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        return insets
    }
}
