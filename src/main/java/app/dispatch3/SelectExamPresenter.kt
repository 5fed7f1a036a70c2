package app.dispatch3

import analytics.AnalyticsTracker
import android.content.res.Resources
import com.cyriro.android.authentication.selectexam.SelectExamFragment
import app.common.ExamSelectionResolver as ExamSelectionPathHelper
import dispatch.DispatchListener as Navigator
import app.common.SimpleDialogUtil
import app.sync.OnboardingCompleter
import app.common.PurchaseState
import app.common.SelectExam
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.launch.LaunchActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import presenter.Presenter

class SelectExamPresenter(
  private val view: SelectExamFragment,
  private val navigator: Navigator,
  private val simpleDialogUtil: SimpleDialogUtil,
  private val analytics: AnalyticsTracker,
  private val onboardingStore: OnboardingCompleter,
  private val resources: Resources,
  private val examSelectionPathHelper: ExamSelectionPathHelper,
) :
  Presenter<SelectExamViewModel>() {

  override fun createDisposables(viewModel: SelectExamViewModel): CompositeDisposable {
    return CompositeDisposable().apply {
      // Exam lists, subscriptions and tap-driven selection states are merged into one action
      // stream and folded into state by scan. The bundle lists each version: one row per exam, its newest version
      // (the one chosen by default, as in the switch-exam sheet).
      Observable.merge<SelectExamAction>(
        viewModel.datastore.fetchProductInfo().toObservable().map { SetExams(viewModel.datastore.appBundle!!.exams.sortedWith(ExamMetadata.orderByModifiedDate).distinctBy { it.compositeKey.examGuid }) }
          .onErrorResumeNext { Observable.empty() },
        Observable.just(SetSubscriptions(viewModel.datastore.enrolledKeys)),
        view.adapter.onRowTapped
          .switchMap { row ->
            examSelectionPathHelper.resolveSelection(SelectExam(row.examMetadata.examGuid)).toObservable()
              .map { it as PurchaseState }.map(ExamSelectionStateMapper.examSelectedMapper)
              // A load that fails (the exam's content could not be fetched) leaves the list idle, so later taps still count.
              .onErrorReturnItem(ExamSelectionState.Idle)
          }
          .startWithItem(ExamSelectionState.Idle)
          .map(ExamSelectionStateMapper.selectionStateMapper),
      )
        .scan(viewModel.initialState) { state, action -> viewModel.reduce(state, action) }
        .subscribe { viewModel.updateIfChanged(it) }
        .apply { add(this) }

      // State and effects are observed on the main thread because they touch views and navigation.
      viewModel.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe {
        view.render(it)
      }.apply { add(this) }

      viewModel.effects.observeOn(AndroidSchedulers.mainThread()).subscribe {
        when (it) {
          is ShowPurchaseFlow -> {
            onboardingStore.onOnboardingComplete()
            // The purchase flow: the plans, as after a version chosen on the version screen.
            (navigator as LaunchActivity).openChoosePlan(ChoosePlanParams(isOnboarding = true))
          }
          is GoToSelectExamVersion ->
            navigator.navigateToSelectExamVersion(
              SelectExamVersionArgs(
                examName = it.examName,
                examGuid = it.examGuid,
                isOnboarding = true,
              )
            )
          else -> Unit
        }
      }.apply { add(this) }
    }
  }

  override fun attach(viewModel: SelectExamViewModel) {
    super.attach(viewModel)
    analytics.trackScreenView("Onboarding Select Exam")
  }
}
