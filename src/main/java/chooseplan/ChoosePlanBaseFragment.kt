package chooseplan

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.base.HiltViewModelFragment
import app.chooseplan.plans.PlanAdapter
import app.chooseplan.ui.ComparisonTableAdapter
import app.di4.MainComponent
import app.presenter.Presenter
import com.cyriro.android.chooseplan.newscreen.OnboardingChoosePlanFragment

/**
 * Base of the onboarding choose-plan screen: a full-screen view-model fragment under the names the
 * screen uses; as its Hilt base it injects the choose-plan presenter and the two list adapters.
 */
abstract class ChoosePlanBaseFragment<VM : ViewModel, VB : ViewBinding> : HiltViewModelFragment<VM, VB>() {
    abstract val viewClass: Class<VM>

    override val viewModelClass: Class<VM> get() = viewClass

    abstract fun setupViews()

    override fun bindViews() = setupViews()

    abstract fun providePresenter(): Presenter<VM>

    override val controller: Presenter<VM> get() = providePresenter()

    fun requireBinding(): VB = binding

    override fun inject(component: Any) {
        val fragment = this as OnboardingChoosePlanFragment
        fragment.presenter = (component as MainComponent).provider10.get() as OnboardingChoosePlanPresenter
        fragment.comparisonTableAdapter = ComparisonTableAdapter()
        fragment.planAdapter = PlanAdapter()
    }
}
