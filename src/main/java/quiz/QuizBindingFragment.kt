/*
 * Base for quiz screens that own their binding. onCreateView sets the binding, onViewCreated
 * installs the insets listener before calling setupBackHandling, and onDestroyView drops the
 * binding. Subclasses may read binding only between onCreateView and onDestroyView.
 */
package quiz

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Quiz screen base: inflates its binding in the screen's own theme, hands the top system bar
 * inset to the screen and lets it register its back handling once the view exists.
 */
abstract class QuizBindingFragment<VB : ViewBinding> : Fragment() {

    /**
     * Null keeps the host's inflater; a style resource wraps the context so the layout resolves
     * its attributes against that theme.
     */
    open val themeResId: Int? = null

    private var _binding: VB? = null
    val binding: VB
        get() = _binding ?: throw IllegalStateException("The binding is only available while the view exists.")

    abstract fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): VB

    abstract fun applyTopInset(insets: Insets)

    open fun setupBackHandling() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val themedInflater = themeResId?.let { inflater.cloneInContext(ContextThemeWrapper(inflater.context, it)) } ?: inflater
        return inflateBinding(themedInflater, container).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener returns the insets unchanged, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            applyTopInset(windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()))
            windowInsets
        }
        setupBackHandling()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the view tree be collected while the fragment stays on the back stack.
        _binding = null
    }
}
