package settings

import app.dispatch2.ActionDispatcher
import app.common.DoneHandler
import app.consumer.StateConsumer
import app.lambda.EventHandler
import app.lambda.StateCombiner
import app.navigation.NavigationHandler
import app.common.SnackbarUtil
import app.common.ViewEventStream
import app.presenter.Presenter
import app.ui.rx.ViewEventObservable
import com.cyriro.android.settings.apppreferences.AppPreferencesFragment

class SettingsBinder(
        val view: AppPreferencesFragment,
        val navigator: results.ResultListener,
        val snackbarUtil: SnackbarUtil
) : Presenter<SettingsViewModel>() {

    override fun bindViewModel(viewModel: SettingsViewModel): Zb.a_2 {
        val disposables = Zb.a_2(0)
        val showAnswersStream = ViewEventStream(1, ViewEventObservable(4, view.binding!!.showAnswersRadioGroup))
                .j(SettingsMapper.showAnswersMapper)
        val submitAnswersStream = ViewEventStream(1, ViewEventObservable(4, view.binding!!.submitAnswersRadioGroup))
                .j(SettingsMapper.submitAnswersMapper)
        val subjectOrderStream = ViewEventStream(1, ViewEventObservable(4, view.binding!!.subjectOrderRadioGroup))
                .j(SettingsMapper.subjectOrderMapper)
        val displayPreferenceStream = ViewEventStream(1, ViewEventObservable(4, view.binding!!.displayPreferenceRadioGroup))
                .j(SettingsMapper.displayPreferenceMapper)
        val actions = Yb.e_2.m(
                showAnswersStream.j(SettingsMapper.setShowAnswersAction),
                submitAnswersStream.j(SettingsMapper.setSubmitAnswersAction),
                subjectOrderStream.j(SettingsMapper.setSubjectOrderAction),
                jc.o_2(displayPreferenceStream, ActionDispatcher(25, viewModel.deviceThemeUtil), dc.b_2.d, dc.b_2.c)
                        .j(SettingsMapper.setDisplayPreferenceAction)
        )
                .v(viewModel.subject, StateCombiner(17, viewModel))
        val actionObserver = fc.f_2(StateConsumer(23, viewModel))
        try {
            actions.r(jc.l(actionObserver, dc.b_2.a, dc.b_2.f))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw kotlin.jvm.internal.j_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        disposables.a(actionObserver)

        val initialState = viewModel.stateStream.d(Xb.c_2.a())
        val initialStateObserver = fc.d_2(ActionDispatcher(24, view), dc.b_2.e, 0)
        initialState.g(initialStateObserver)
        disposables.a(initialStateObserver)

        val events = viewModel.effects.n(Xb.c_2.a())
        val eventObserver = fc.f_2(EventHandler(23, view))
        events.r(eventObserver)
        disposables.a(eventObserver)

        val navigationEvents = Yb.e_2.k(com.bumptech.glide.d_2.r(view.binding!!.toolbar), view.scrollHelper)
                .n(Xb.c_2.a())
        val navigationObserver = fc.f_2(NavigationHandler(10, viewModel, this))
        navigationEvents.r(navigationObserver)
        disposables.a(navigationObserver)

        val doneClicks = ViewEventStream(2, view.binding!!.toolbar)
                .f(SettingsMapper.stateToRadioIds)
                .j(SettingsMapper.menuItemAction)
                .n(Xb.c_2.a())
        val doneObserver = fc.f_2(DoneHandler(8, viewModel, this, false))
        doneClicks.r(doneObserver)
        disposables.a(doneObserver)
        return disposables
    }
}
