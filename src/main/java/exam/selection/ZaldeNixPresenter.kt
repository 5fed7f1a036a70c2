package exam.selection

import android.content.res.Resources

import analytics.AnalyticsTracker
import app.presenter.Presenter
import com.cyriro.android.R
import app.common.SimpleDialogUtil
import app.common.SnackbarUtil
import app.sync.ExamSelectionFlow

import javax.inject.Inject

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
  override fun createDisposables(viewModel: ZaldeNixViewModel): Zb.a_2 {
    val disposables = Zb.a_2(0)
    val examSelections = view.examAdapter.onRowTapped
        .f { view.updateScrollIndicators() }
        .j { SetSelectedExamData(it) }
    val versionSelections = view.versionAdapter.onExamVersionRowSelected
        .f { view.updateScrollIndicators() }
        .j { SetSelectedExamVersionData(it) }
    val loadingButtonClicks = view.binding.loadingButton.clicks()
    val primaryButtonClicks = com.bumptech.glide.c_2.i(view.binding.primaryButton)
    // Shared because both page navigation and content loading react to these clicks.
    val sharedLoadingButtonClicks = loadingButtonClicks.p()
    val actions = Yb.e_2.m(
        examSelections.j<Action> { it },
        versionSelections.j<Action> { it },
        Yb.e_2.k(
            sharedLoadingButtonClicks.t { viewModel.nextPage() },
            primaryButtonClicks.t { viewModel.previousPage() }
        ).j<Action> { SetCurrentPage(it) },
        sharedLoadingButtonClicks.t { viewModel.loadExamContent(examContentLoader) }
            .j<Action> { SetLoadExamContentState(it) }
    )
    // Every action is folded through reduce, starting from initialState, so each state depends on
    // all earlier actions in order.
    val states = actions.v(viewModel.initialState) { state, action -> viewModel.reduce(state, action) }
    val stateObserver = fc.f_2 { state: State -> viewModel.setState(state) }
    try {
      states.r(jc.l(stateObserver, dc.b_2.a, dc.b_2.f))
    } catch (e: NullPointerException) {
      throw e
    } catch (e: Throwable) {
      throw kotlin.jvm.internal.j_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
    }
    disposables.a(stateObserver)

    val renderObserver = fc.f_2 { state: State ->
      view.examAdapter.submit(state.selectExamState)
      view.versionAdapter.submit(state.selectVersionState)
      // Divider checks come after the adapters have their new data.
      view.updateScrollIndicators()
    }
    viewModel.states.n(Xb.c_2.a()).r(renderObserver)
    disposables.a(renderObserver)

    val eventObserver = fc.f_2 { messageRes: Int ->
      snackbarUtil.show(view.binding.rootLayout, resources.getString(messageRes))
    }
    viewModel.events.n(Xb.c_2.a()).r(eventObserver)
    disposables.a(eventObserver)

    // Any result from the retry sign-in dialog dismisses this fragment.
    val dialogObserver = fc.f_2 { _: Any -> view.dismiss() }
    simpleDialogUtil.createDialogFlow(R.id.retrySignInDialog).r(dialogObserver)
    disposables.a(dialogObserver)
    return disposables
  }
}
