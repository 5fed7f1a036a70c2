/*
 * Binding bottom-sheet base with two lateinit ListenerAdapter callbacks that must be assigned
 * before either is read.
 */
package app.ralrotec

import androidx.viewbinding.ViewBinding
import app.studyview.BaseBottomSheetFragment as BindingDialogFragment

abstract class BaseQuizBottomSheet<VB : ViewBinding> : BindingDialogFragment<VB>() {
    lateinit var primaryListener: ListenerAdapter
    lateinit var secondaryListener: ListenerAdapter
}
