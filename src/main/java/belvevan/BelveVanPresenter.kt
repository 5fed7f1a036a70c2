package belvevan

import android.content.res.Resources
import analytics.AnalyticsTracker as Analytics
import app.common.ExamSelectionResolver
import app.common.SimpleDialogUtil
import app.presenter.Presenter
import launching.LaunchListener as Navigator
import app.sync.OnboardingCompleter
import com.cyriro.android.authentication.belvevan.BelveVanFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

class BelveVanPresenter(
    private val view: BelveVanFragment,
    private val navigator: Navigator,
    private val simpleDialogUtil: SimpleDialogUtil,
    private val analytics: Analytics,
    private val onboardingStore: OnboardingCompleter,
    private val resources: Resources,
    private val examSelectionPathHelper: ExamSelectionResolver
) : Presenter<BelveVanViewModel>() {

    override fun attach(viewModel: BelveVanViewModel) {
        super.attach(viewModel)

        analytics.trackScreenView("Onboarding Legacy Access")
    }

    override fun createDisposables(viewModel: BelveVanViewModel): CompositeDisposable {
        val disposables = CompositeDisposable()

        // Each tap resolves the exam selection path and stores it in the state
        disposables += com.bumptech.glide.c_2.i(view.binding!!.actionButton)
            .switchMap { examSelectionPathHelper.resolve().map<ImageView2> { Continue(it) } }
            .startWithItem(Idle)
            .map(::SetStartStudyingTappedState)
            .withLatestFrom(viewModel.states) { action, state ->
                state.copy(startStudyingTappedState = action.state)
            }
            .subscribe(viewModel::setState)

        disposables += viewModel.navigate
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.navigate(it) }

        disposables += viewModel.showError
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { simpleDialogUtil.showError(it) }

        return disposables
    }
}
