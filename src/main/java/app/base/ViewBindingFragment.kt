/*
 * Base fragment that owns a view binding for the lifetime of its view. onCreateView can copy the
 * status bar colour, navigation bar colour and window background from the subclass's theme onto
 * the activity window, then stores the binding that createBinding returns. onViewCreated installs
 * an InsetsListener on the root view and then calls bindViews followed by onViewReady.
 * onDestroyView calls onViewDestroyed before the binding is cleared, so both hooks can still read
 * binding.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import listeners.InsetsListener

abstract class ViewBindingFragment<VB : ViewBinding> : Fragment() {
    /**
     * Null outside the view lifecycle, so reading binding at that time throws.
     */
    private var _binding: VB? = null

    /** Valid only between onCreateView and onDestroyView. */
    val binding: VB
        get() = _binding!!

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context: Context = inflater.context
        val themeResId = this.themeResId
        // Skipped when themeResId is null, which is the default, so the window keeps whatever the
        // activity already set.
        if (themeResId != null) {
            // Apply the bar and window colours of the fragment's own theme to the activity window.
            val contextThemeWrapper = ContextThemeWrapper(context, themeResId.toInt())
            val typedValue = TypedValue()
            val typedValue2 = TypedValue()
            val typedValue3 = TypedValue()
            contextThemeWrapper.theme
                .resolveAttribute(android.R.attr.statusBarColor, typedValue, true)
            contextThemeWrapper.theme
                .resolveAttribute(android.R.attr.navigationBarColor, typedValue2, true)
            contextThemeWrapper.theme
                .resolveAttribute(android.R.attr.windowBackground, typedValue3, true)
            // With no activity or no window, the resolved values are dropped.
            val activity: Activity? = getActivity()
            if (activity != null) {
                val window: Window? = activity.window
                if (window != null) {
                    window.statusBarColor = typedValue.data
                    window.navigationBarColor = typedValue2.data
                    // The background is set from resourceId rather than data, so that attribute
                    // must resolve to a resource; the true flags above make each lookup follow
                    // references to the final value.
                    window.setBackgroundDrawableResource(typedValue3.resourceId)
                }
            }
        }
        val createBinding = createBinding(inflater, container)
        _binding = createBinding
        val root: View = createBinding.root
        return root
    }

    override fun onDestroyView() {
        onViewDestroyed()
        _binding = null
        super.onDestroyView()
    }

    /**
     * Final, so subclasses cannot change the order: insets listener first, then bindViews, then
     * onViewReady.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val insetsListener = InsetsListener(this)
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener)
        bindViews()
        onViewReady()
    }

    open val themeResId: Int?
        get() = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun onTabSelected(id: Int) {
    }

    abstract fun applyInsets(insets: Insets)

    open fun onViewReady() {
    }

    open fun onViewDestroyed() {
    }

    abstract fun bindViews()
}
