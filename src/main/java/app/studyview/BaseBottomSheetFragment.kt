/*
 * Base for bottom-sheet dialogs that own a view binding: onCreateView builds it through the
 * subclass's createBinding and onDestroyView drops it, so binding is usable only between those two
 * calls. Once the view exists, onViewCreated finds the dialog's design_bottom_sheet view,
 * stretches it to full height when isFullHeight is set, applies isSkipCollapsed to its
 * BottomSheetBehavior, pads the root by the system-bar bottom inset and registers this fragment as
 * a layout listener. Each later layout of the root copies the sheet's current height into
 * peekHeight.
 */
package app.studyview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as AppBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cyriro.android.R

abstract class BaseBottomSheetFragment<VB : ViewBinding> : AppBottomSheetDialogFragment(), View.OnLayoutChangeListener {

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract val isSkipCollapsed: Boolean
    abstract val isFullHeight: Boolean

    private var _binding: VB? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView.
     */
    val binding: VB
        get() = _binding!!

    final override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFullHeight) {
            dialog?.findViewById<View>(R.id.design_bottom_sheet)?.also { bottomSheet ->
                bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }

        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.also { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).skipCollapsed = isSkipCollapsed
        }

        // Returns the insets unconsumed so child views still receive them; subclasses can override
        // setBottomPadding to pad a different view.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            setBottomPadding(insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }

        view.addOnLayoutChangeListener(this)

        // Padding can be applied by subclasses using setBottomPadding.
    }

    override fun onLayoutChange(
            viewChanged: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
        // Keeping peekHeight equal to the sheet's height makes the collapsed position show the
        // whole sheet, e.g. a 900 px tall sheet peeks 900 px.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).peekHeight = it.height
        }
    }

    open fun setBottomPadding(newBottom: Int) {
        binding.root.updatePadding(bottom = newBottom)
    }

    override fun onDestroyView() {
        // The listener is removed and the binding cleared before super so no layout callback
        // outlives the view.
        view?.removeOnLayoutChangeListener(this)
        _binding = null
        super.onDestroyView()
    }
}
