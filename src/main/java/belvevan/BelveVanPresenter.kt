/*
 * Connects the screen's action button to the view model and sends the view model's output back to
 * the fragment. Button taps become tapped-state values. Each one is copied into the latest State
 * and stored with setState. View states are rendered and effects are navigated on the main thread.
 * attach records a screen view only after the base attach has run.
 */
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
import app.common.SelectAllExams
import app.common.PurchaseState
import com.jakewharton.rxbinding4.view.clicks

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

    /**
     * The three subscriptions share one CompositeDisposable so they can be disposed together. In
     * the tap chain, Idle is emitted once at subscription. Each tap emits Pending, then Continue
     * with the resolved path. switchMap drops a resolution that is still running when the button
     * is tapped again.
     */
    override fun createDisposables(viewModel: BelveVanViewModel): CompositeDisposable {
        val disposables = CompositeDisposable()

        // Each tap resolves the exam selection path and stores it in the state
        disposables.add(view.binding.actionButton.clicks()
            .switchMap { examSelectionPathHelper.resolveSelection(SelectAllExams).toObservable().map<ImageView2> { Continue(it as PurchaseState) }.startWithItem(Pending) }
            .startWithItem(Idle)
            .map(::SetStartStudyingTappedState)
            .withLatestFrom(viewModel.states) { action, state ->
                state.copy(startStudyingTappedState = action.state)
            }
            .subscribe(viewModel::setState))

        // observeOn moves rendering to the main thread, as view updates require.
        disposables.add(viewModel.viewStates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.render(it) })

        // Each effect is handed to view.navigate on the main thread.
        disposables.add(viewModel.effects
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.navigate(it) })

        return disposables
    }
}
