package app.zaldenix

import analytics.AnalyticsTracker
import android.content.res.Resources
import app.common.ExamSelectionResolver
import app.common.SimpleDialogUtil
import app.sync.OnboardingCompleter
import com.cyriro.android.R
import com.cyriro.android.authentication.selectexamversion.SelectExamVersionFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import app.presenter.Presenter
import app.common.SelectExamVersion
import app.common.ViewEventStream
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.launch.LaunchActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers

class SelectExamVersionPresenter(
  private val view: SelectExamVersionFragment,
  private val navigator: SelectExamVersionNavigator,
  private val simpleDialogUtil: SimpleDialogUtil,
  private val analytics: AnalyticsTracker,
  private val onboardingStore: OnboardingCompleter,
  private val resources: Resources,
  private val examSelectionPathHelper: ExamSelectionResolver,
) : Presenter<ExamVersionSelectionViewModel>() {

  /**
   * Wires view events and exam path results into the view model, and sends view states and effects
   * back to the fragment.
   */
  override fun createDisposables(viewModel: ExamVersionSelectionViewModel) = DisposableBag().apply {
    val rowSelections = view.adapter.onExamVersionRowSelected
    // switchMap drops a pending path lookup when another row is tapped, so only the latest tap can
    // select a path. A lookup that fails (no network to load the exam) dismisses the choice. Each
    // bind starts idle, so the screen attached again (its view made anew) does not repeat the last choice.
    val pathSelections = rowSelections.switchMap {
      examSelectionPathHelper.resolveSelection(SelectExamVersion(it.examMetadata)).toObservable()
        .map(ActionFactory.PATH_MAPPER)
        .onErrorReturnItem(ExamVersionSelectionStatus.Dismissed)
    }.startWithItem(ExamVersionSelectionStatus.Idle).map(ActionFactory.STATE_MAPPER)

    // Resolved path selections are reduced against the latest state; distinctUntilChanged keeps
    // identical states out of the store.
    add(
      pathSelections
        .withLatestFrom(viewModel.states) { action, state -> viewModel.reduce(action as ActionSetTheme, state) }
        .distinctUntilChanged()
        .subscribe { viewModel.updateIfChanged(it) }
    )

    // Rendering and dialogs run on the main thread because they touch views.
    add(
      viewModel.viewStates.observeOn(MainThreadSchedulers.mainThread())
        .subscribe { view.adapter.submitList((it as VersionRowsState).rows) }
    )

    add(
      viewModel.effects.observeOn(MainThreadSchedulers.mainThread())
        .subscribe {
          when (it) {
            // After the dialog's button is pressed, the user is taken back to year selection.
            Effect.ShowCannotSyncDialog -> {
              simpleDialogUtil.showDialog(
                null,
                resources.getString(R.string.dialog_text_cannot_update_active_exam_without_network),
                arrayOf(SimpleDialogFragment.ButtonConfig(R.id.cannotSyncOkButton, R.string.dialog_button_ok, 2132083121, 2131099782)),
                false,
              )
            }
            // The chosen version is open: onboarding ends on the app's main screen.
            Effect.OpenExam -> {
              onboardingStore.onOnboardingComplete()
              (navigator as LaunchActivity).showMain(null)
            }
            Effect.ShowChoosePlan -> (navigator as LaunchActivity).openChoosePlan(ChoosePlanParams(isOnboarding = true))
          }
        }
    )
    add(simpleDialogUtil.buttonClicks(R.id.cannotSyncOkButton).subscribe { navigator.backToSelectYear() })

    add(
      ViewEventStream(view.binding.toolbar)
        .observeOn(MainThreadSchedulers.mainThread())
        .subscribe { navigator.backToSelectYear() }
    )
  }

  override fun attach(viewModel: ExamVersionSelectionViewModel) {
    super.attach(viewModel)
    analytics.trackScreenView("Onboarding Select Exam Version")
  }
}
