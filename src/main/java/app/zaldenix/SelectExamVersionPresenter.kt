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
import io.reactivex.rxjava3.core.Observable as EventStream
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
   * Wires view events and exam sync results into the view model, and sends view states and effects
   * back to the fragment.
   */
  override fun createDisposables(viewModel: ExamVersionSelectionViewModel) = DisposableBag(0).apply {
    val rowSelections = view.adapter.onExamVersionRowSelected
    val examSync = viewModel.examSync
    val versionUpdates = examSync.versionUpdates.withLatestFrom(viewModel.states) { update, state ->
      viewModel.onVersionUpdate(update, state)
    }
    // switchMap drops a pending path lookup when another row is tapped, so only the latest tap can
    // select a path.
    val pathSelections = rowSelections.switchMap {
      examSelectionPathHelper.getExamPath(it.examMetadata)
    }.filter(ExamPathFilters.resolved).map(SelectionActionMappers.pathSelected)

    // Version updates, sync failures and resolved path selections are all reduced against the
    // latest state; distinctUntilChanged keeps identical states out of the store.
    add(
      EventStream.merge(listOf(versionUpdates, examSync.syncFailures.map(SelectionActionMappers.syncFailed), pathSelections))
        .withLatestFrom(viewModel.states) { action, state -> viewModel.reduce(action, state) }
        .distinctUntilChanged()
        .subscribe { viewModel.store.accept(it) }
    )

    // Rendering and dialogs run on the main thread because they touch views.
    add(
      viewModel.viewStates.observeOn(MainThreadSchedulers.mainThread())
        .subscribe { view.render(it) }
    )

    add(
      viewModel.effects.observeOn(MainThreadSchedulers.mainThread())
        .subscribe {
          when (it) {
            // After the dialog's button is pressed, the user is taken back to year selection.
            Effect.ShowCannotSyncDialog -> simpleDialogUtil.showReasonBasedErrorDialog(
              relationshipTo = view.contextOrThrow,
              reason = R.string.dialog_text_cannot_update_active_exam_without_network,
              buttonText = R.string.dialog_button_ok,
            ) { navigator.backToSelectYear() }
          }
        }
    )

    add(
      view.binding!!.toolbar.navigationClicks()
        .observeOn(MainThreadSchedulers.mainThread())
        .subscribe { navigator.backToSelectYear() }
    )
  }

  override fun attach(viewModel: ExamVersionSelectionViewModel) {
    super.attach(viewModel)
    analytics.trackScreenView("Onboarding Select Exam Version")
  }
}
