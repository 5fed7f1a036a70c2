package exam.selection

import android.content.res.Resources

import analytics.AnalyticsTracker
import app.presenter.Presenter
import com.cyriro.android.R
import app.common.SimpleDialogUtil
import app.common.SnackbarUtil
import app.sync.ExamSelectionFlow

import javax.inject.Inject
import app.dispatch3.examRows
import app.zaldenix.VersionRowMapper
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import androidx.core.view.isVisible

class ZaldeNixPresenter @Inject constructor(
    private val view: ZaldeNixFragment,
    private val examContentLoader: ExamSelectionFlow,
    private val snackbarUtil: SnackbarUtil,
    private val simpleDialogUtil: SimpleDialogUtil,
    private val analytics: AnalyticsTracker,
    private val resources: Resources
) : Presenter<ZaldeNixViewModel>() {

  /**
   * Builds one state stream from list taps and button clicks; every observer goes into the
   * returned container so detach releases them together.
   */
  override fun createDisposables(viewModel: ZaldeNixViewModel): CompositeDisposable {
    val disposables = CompositeDisposable()
    val examSelections = view.examAdapter.onRowTapped
        .doOnNext { view.updateScrollIndicators() }
        .map { SetSelectedExamData(it.examMetadata) }
    val versionSelections = view.versionAdapter.onExamVersionRowSelected
        .doOnNext { view.updateScrollIndicators() }
        .map { SetSelectedExamVersionData(it.examMetadata) }
    val loadingButtonClicks = view.binding.loadingButton!!.clicks()
    val primaryButtonClicks = view.binding.primaryButton!!.clicks()
    // Shared because both page navigation and content loading react to these clicks.
    val sharedLoadingButtonClicks = loadingButtonClicks.share()
    val actions = Observable.merge(
        examSelections.map<Action> { it },
        versionSelections.map<Action> { it },
        // Loading sees a click before the page moves on, so the exam page's click only turns the page.
        sharedLoadingButtonClicks.switchMap { viewModel.loadExamContent(examContentLoader) }
            .map<Action> { SetLoadExamContentState(it) },
        Observable.merge(
            sharedLoadingButtonClicks.switchMap { viewModel.nextPage() },
            primaryButtonClicks.switchMap { viewModel.previousPage() }
        ).map<Action> { SetCurrentPage(it) }
    )
    // Every action is folded through reduce, starting from initialState, so each state depends on
    // all earlier actions in order.
    val states = actions.scan(viewModel.initialState) { state, action -> viewModel.reduce(state, action) }
    disposables.add(states.subscribe { state: State -> viewModel.setState(state) })

    val versionRows = VersionRowMapper(resources)
    disposables.add(viewModel.states.observeOn(AndroidSchedulers.mainThread()).subscribe { state: State ->
      view.examAdapter.submitList(state.selectExamState.examRows(resources))
      view.versionAdapter.submitList(versionRows.buildRows(state.selectVersionState).rows)
      // The page shown: the exams, or the chosen exam's versions.
      view.binding.examList.isVisible = state.currentPage == ReminderTimeState.FIRST
      view.binding.versionList.isVisible = state.currentPage == ReminderTimeState.SECOND
      // The sheet's title and buttons (what dispatch/MultiHandler kind 14 drew from a SwitchExamViewState, both out of
      // the build): Back on the versions page unless only the version may change, Cancel unless the sheet must stay,
      // Continue once a row is chosen, loading while the chosen version's content loads.
      view.binding.titleText!!.setText(R.string.exam_settings_switch_exam)
      view.binding.primaryButton!!.isVisible = state.currentPage == ReminderTimeState.SECOND && !state.switchVersionOnly
      view.binding.secondaryButton!!.isVisible = !state.switchVersionOnly
      view.binding.loadingButton!!.isEnabled = if (state.currentPage == ReminderTimeState.FIRST) state.selectExamState.selectedExamMetadata != null
        else state.selectVersionState.selectedExamMetadata != null
      view.binding.loadingButton!!.loading = state.loadExamContentState == LoadExamContentStates.Loading
      // The chosen version's content is loaded: the sheet closes.
      if (state.loadExamContentState is Success) view.dismiss()
      // Divider checks come after the adapters have their new data.
      view.updateScrollIndicators()
    })

    disposables.add(viewModel.events.observeOn(AndroidSchedulers.mainThread()).subscribe { messageRes: Int ->
      snackbarUtil.showText(resources.getString(messageRes))
    })

    // Any result from the retry sign-in dialog dismisses this fragment, and so does cancel.
    disposables.add(simpleDialogUtil.buttonClicks(R.id.retrySignInDialog).subscribe { view.dismiss() })
    disposables.add(viewModel.cancelClicks.subscribe { view.dismiss() })
    return disposables
  }
}
