package app.ralrotec

import androidx.viewbinding.ViewBinding
import base.BindingDialogFragment

abstract class BaseQuizBottomSheet<VB : ViewBinding> : BindingDialogFragment<VB>() {
    lateinit var primaryListener: ListenerAdapter
    lateinit var secondaryListener: ListenerAdapter
}
