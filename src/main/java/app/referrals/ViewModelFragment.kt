package app.referrals

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.base.HiltViewModelFragment
import app.presenter.Presenter
import com.cyriro.android.settings.referrals.ReferralsFragment

/**
 * Hilt base of the referrals page: the view-model fragment under the names the page uses; as its
 * Hilt base it injects the page's presenter.
 */
abstract class ViewModelFragment<VM : ViewModel, VB : ViewBinding> : HiltViewModelFragment<VM, VB>() {

    /** The page's theme, or null to keep the host's (inside the referrals sheet). */
    abstract fun themeResource(): Int?

    final override val themeResId: Int? get() = themeResource()

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    final override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        inflateBinding(inflater, container)

    abstract fun onApplyInsets(insets: Insets)

    final override fun applyInsets(insets: Insets) = onApplyInsets(insets)

    abstract fun setupViews()

    final override fun bindViews() = setupViews()

    abstract fun createPresenter(): Presenter<VM>

    final override val controller: Presenter<VM> get() = createPresenter()

    abstract fun viewModelClass(): Class<VM>

    final override val viewModelClass: Class<VM> get() = viewModelClass()

    override fun inject(component: Any) {
        val fragment = this as ReferralsFragment
        fragment.presenter = ReferralsPresenter(fragment)
    }
}
