package app.screens

import analytics.AnalyticsTracker
import android.content.res.Resources
import app.presenter.Presenter
import app.deeplink.DeepLinkSource
import screens.ScreenListener as LocalDateTimeState
import app.common.ExamSelectionResolver
import app.common.SnackbarUtil
import app.handlers.DeepLinkHandler
import app.links.DeepLinkType
import app.links.ToolbarClickHandler
import app.submission.SubmitCodeRequest
import app.sync.OnboardingCompleter
import app.sync.PresenterEventConsumer
import app.ui.render.ViewStateConsumer
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment

class MagicLinkSentPresenter(
    val view: MagicLinkSentFragment,
    val navigator: LocalDateTimeState,
    val analytics: AnalyticsTracker,
    val onboardingStore: OnboardingCompleter,
    val snackbarUtil: SnackbarUtil,
    val resources: Resources,
    val examSelectionPathHelper: ExamSelectionResolver,
    val deepLinkSource: DeepLinkSource,
): Presenter<EmailVerificationViewModel>() {
    override fun attach(viewModel: EmailVerificationViewModel) {
        super.attach(viewModel)

        analytics.trackScreenView("Onboarding Magic Email Code")
    }

    /**
     * Wires the code field, buttons, toolbar and deep links into the view model; the returned
     * container holds every observer so one dispose stops them all.
     */
    override fun createDisposables(viewModel: EmailVerificationViewModel): Zb.a_2 {
        val disposables = Zb.a_2(0)
        val codeChanges = view.binding!!.textField.textChanges()
        val resendClicks = view.binding!!.secondaryButton.clicks()
        val submitClicks = view.binding!!.primaryButton.clicks()

        // Each edit becomes a SetCode action holding the field text as a string.
        val codeActions = codeChanges.j(SubmitCodeFunctions.TRIM_CODE).j(SubmitCodeFunctions.TO_SET_CODE)
        val states = viewModel.states
        val equalityCheck = dc.b_2.f
        // A code is submitted on its own once it changes to a complete one, or on a submit click
        val completedCodes = jc.m(states, SubmitCodeFunctions.SELECT_CODE, equalityCheck, 0)
            .f(SubmitCodeFunctions.SELECT_STATE)
        // Submits and resends share one stream that starts idle and maps every result to a
        // SetSubmitCodeState.
        val submitCodeActions = Yb.e_2.k(
            Yb.e_2.k(completedCodes, submitClicks.j(SubmitClickMapper(0, viewModel)))
                .t(SubmitCodeRequest(viewModel, examSelectionPathHelper, 2)),
            resendClicks.t(ResendEmailMapper(viewModel, 0)),
        ).q(SubmitCodeIdle).j(SubmitCodeFunctions.TO_SET_STATE)
        // Reduces code edits and submit results over the current state.
        val stateUpdates = Yb.e_2.k(codeActions, submitCodeActions).v(states, SubmitCodeMapper(viewModel, 0))

        val identity = dc.b_2.a
        val stateObserver = fc.f_2(SubmitCodeEffects(viewModel))
        try {
            // Null-pointer errors pass through unchanged; any other throwable is wrapped before
            // rethrowing.
            stateUpdates.r(jc.l(stateObserver, identity, equalityCheck))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw kotlin.jvm.internal.j_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        disposables.a(stateObserver)

        val viewStates = viewModel.viewStates.n(Xb.c_2.a())
        val viewStateObserver = fc.f_2(ViewStateConsumer(23, view))
        viewStates.r(viewStateObserver)
        disposables.a(viewStateObserver)

        val events = viewModel.effects.n(Xb.c_2.a())
        val eventObserver = fc.f_2(PresenterEventConsumer(24, this))
        events.r(eventObserver)
        disposables.a(eventObserver)

        val toolbarClicks = com.bumptech.glide.d_2.r(view.binding!!.toolbar).n(Xb.c_2.a())
        val toolbarObserver = fc.f_2(ToolbarClickHandler(28, this))
        toolbarClicks.r(toolbarObserver)
        disposables.a(toolbarObserver)

        // Only email-auth deep links are observed here.
        val deepLinks = deepLinkSource.observe(arrayOf(DeepLinkType.EMAIL_AUTH), true).n(Xb.c_2.a())
        val deepLinkObserver = fc.f_2(DeepLinkHandler(29, this))
        deepLinks.r(deepLinkObserver)
        disposables.a(deepLinkObserver)

        return disposables
    }
}
