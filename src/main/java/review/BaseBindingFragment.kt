package review

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.base.HiltViewModelFragment
import app.di4.MainComponent
import presenter.Presenter

/**
 * Hilt base of the review tab: takes its presenter from the fragment component (provider 16) and
 * hands the base's binding, inset and view set-up steps to the screen's own names.
 */
abstract class BaseBindingFragment<VM : ViewModel, VB : ViewBinding> : HiltViewModelFragment<VM, VB>() {

    abstract val basePresenter: Presenter<VM>

    final override val controller: Presenter<VM>
        get() = basePresenter

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    final override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        onCreateViewBinding(inflater, container)

    abstract fun applyWindowInsets(insets: Insets)

    /** The system bars' bottom inset, as bottom padding where the screen wants it. */
    open fun applyBottomPadding(bottom: Int) {
    }

    final override fun applyInsets(insets: Insets) {
        applyWindowInsets(insets)
        applyBottomPadding(insets.bottom)
    }

    abstract fun setupViews()

    final override fun bindViews() {
        setupViews()
    }

    override fun inject(component: Any) {
        (this as ReviewView).presenter = (component as MainComponent).provider16.get() as ReviewPresenter
    }
}
