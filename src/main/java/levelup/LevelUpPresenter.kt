package levelup

import androidx.lifecycle.m0_2
import app.chooseplan.ui.ChoosePlanDialogController
import app.di4.SwitchingCallbackHandler
import app.events.AdapterEventHandler
import app.stats.MultiActionHandler
import app.mapping.StateMapper
import app.pager.PageSelectionSource
import app.presenter.Presenter
import app.sync.SwitchingHandler
import app.ui.binding.NotificationModel

class LevelUpPresenter(
    private val view: LevelUpConfigFragment,
    private val navigator: LocalDateTimeState,
    private val choosePlanSheetUtil: ChoosePlanDialogController
) : Presenter<QuizLevelUpViewModel>() {
    /**
     * Builds all the view subscriptions and returns one container holding them, so unbind can
     * dispose them together.
     */
    override fun subscribe(viewModel: m0_2): Zb.a_2 {
        val vm = viewModel as ActionSetMode
        val disposables = Zb.a_2(0)

        val closeClicks = com.bumptech.glide.c_2.i(view.binding!!.closeButton).j(ActionMapper.CLOSE_CLICKS)
        val primaryClicks = com.bumptech.glide.c_2.i(view.binding!!.primaryButton).j(StateMapper(17, view))
        val pager = view.binding!!.pager
        val identity = dc.b_2.a
        val equalityCheck = dc.b_2.f
        // page selections of the pager, repeated positions dropped
        val pageSelections = jc.m(Ja.d0_2(1, PageSelectionSource(2, pager)), identity, equalityCheck, 0)
        val onSubjectSelected = view.adapter.onSubjectSelected
        val store = vm.store
        val combinedState = Yb.e_2.b(store.subjectChanges, store.levelChanges, StateMapper(18, vm))
        val pageEvents = pageSelections.j(ActionMapper.PAGE_CHANGED)
        // Refresh requests map to NoButtonAction, and the stream begins with NoButtonAction so the
        // reducer has a button value right away.
        val buttonEvents = Yb.e_2.l(closeClicks, primaryClicks, vm.refreshRequests.j(ActionMapper.NO_BUTTON_ACTION))
            .q(NoButtonAction)
            .j(ActionMapper.BUTTON_ACTION)
        val subjectEvents = onSubjectSelected.j(ActionMapper.SUBJECT_SELECTED)
        val statusEvents = store.statusChanges.j(ActionMapper.STORE_STATUS_CHANGED)
        val sources = listOf(
            combinedState,
            pageEvents,
            buttonEvents,
            subjectEvents,
            statusEvents,
            vm.flagChanges.j(ActionMapper.FLAG_CHANGED)
        )
        // all view events merged and reduced into the view state
        val states = Ja.d0_2(10, sources)
            .g(identity, Int.MAX_VALUE)
            .v(vm.initialState, SwitchingCallbackHandler(20, vm))

        val stateObserver = fc.f_2(MultiActionHandler(23, vm))
        // only distinct view states reach the observer
        try {
            states.r(jc.l(stateObserver, identity, equalityCheck))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw kotlin.jvm.internal.j_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        disposables.a(stateObserver)

        // Views are only touched on the scheduler from Xb.c_2.a(), so it must be the main thread.
        val viewStates = vm.viewStates.n(Xb.c_2.a())
        val viewStateObserver = fc.f_2(SwitchingHandler(17, view))
        viewStates.r(viewStateObserver)
        disposables.a(viewStateObserver)

        val effects = vm.effects.n(Xb.c_2.a())
        val effectObserver = fc.f_2(NotificationModel(29, this, vm))
        effects.r(effectObserver)
        disposables.a(effectObserver)

        // Page-change requests that come from the adapter's page views.
        val adapter = view.adapter
        val pageChanges = adapter.pageChanges.n(Xb.c_2.a())
        val pageChangeObserver = fc.f_2(AdapterEventHandler(2, this, vm))
        pageChanges.r(pageChangeObserver)
        disposables.a(pageChangeObserver)

        return disposables
    }
}
