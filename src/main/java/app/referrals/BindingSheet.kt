/*
 * Base for bottom sheets built on a view binding: the subclass inflates the binding and gives two
 * flags. This class applies cancelable while the binding is created, and draggable once the
 * sheet's view exists.
 */
package app.referrals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.studyview.BaseBottomSheetFragment
import com.cyriro.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** A bottom sheet whose subclass says whether it can be cancelled and dragged. */
abstract class BindingSheet<VB : ViewBinding> : BaseBottomSheetFragment<VB>() {

    /**
     * Copied into isCancelable each time the binding is created, just before inflating.
     */
    abstract val cancelable: Boolean
    abstract val draggable: Boolean

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Sheets of this base always open fully expanded without a collapsed step, and wrap their
     * content instead of taking the full height.
     */
    override val isSkipCollapsed get() = true
    override val isFullHeight get() = false

    /**
     * Final so that no subclass can skip setting isCancelable; subclasses inflate through
     * inflateBinding instead.
     */
    final override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        isCancelable = cancelable
        return inflateBinding(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag goes on the behavior of the sheet container inside the dialog; if there is no
        // dialog or no such view, draggable is not applied.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.also { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).isDraggable = draggable
        }
    }
}
