package app.verification

import app.common.BillingClientWrapper
import app.common.SnackbarUtil
import L0.Presenter
import analytics.AnalyticsTracker
import m3.BillingFlowFunction
import app.screens.EffectConsumer
import app.dralelor.ConsumerLambda
import app.dispatch3.StateReducer
import app.zaldenix.ClickConsumer
import app.chooseplan.ui.AcknowledgingPurchase

class VerificationFailedPresenter(
        val view: VerificationFailedFragment,
        val billingClientWrapper: BillingClientWrapper,
        val analytics: AnalyticsTracker,
        val snackbarUtil: SnackbarUtil
) : Presenter<VerificationFailedViewModel>() {

    /**
     * Every observer goes into the returned container, so the caller can dispose them all
     * together.
     */
    override fun subscribe(viewModel: VerificationFailedViewModel): Zb.a_2 {
        val subscriptions = Zb.a_2(0)

        // Clicks on the primary button trigger a new purchase flow through the billing flow
        // function.
        val retryClicks = view.binding.primaryButton.clicks()
        // Billing errors, acknowledgements and retried purchase flows, merged into one stream of flow states
        val billingFlowSources = listOf(
                billingClientWrapper.errors.j(StateMapper.WRAP_FLOW),
                billingClientWrapper.acknowledgements.j(StateMapper.NO_FLOW),
                retryClicks.t(BillingFlowFunction(viewModel, billingClientWrapper, 9))
        )
        // The three billing sources are merged and reduced against the current states, so each
        // emission updates the view model.
        val billingFlowStates = Ja.d0_2(10, billingFlowSources)
                .g(dc.b_2.a, Int.MAX_VALUE)
                .q(AcknowledgingPurchase)
                .j(StateMapper.SET_FLOW)
                .v(viewModel.states, StateReducer(13, viewModel))
        val stateObserver = fc.f_2(ConsumerLambda(20, viewModel))
        // A NullPointerException is rethrown unchanged. Any other throwable is wrapped before it
        // is rethrown.
        try {
            billingFlowStates.r(jc.l(stateObserver, dc.b_2.a, dc.b_2.f))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw kotlin.jvm.internal.j_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        // The state observer is added only after its subscription succeeds.
        subscriptions.a(stateObserver)

        // View states and effects each get their own observer, so each one is disposed
        // independently.
        val viewStates = viewModel.viewStates.n(Xb.c_2.a())
        val viewStateObserver = fc.f_2(ConsumerLambda(19, view))
        viewStates.r(viewStateObserver)
        subscriptions.a(viewStateObserver)

        val effects = viewModel.effects.n(Xb.c_2.a())
        val effectObserver = fc.f_2(EffectConsumer(21, this))
        effects.r(effectObserver)
        subscriptions.a(effectObserver)

        // Tertiary button clicks go to this presenter.
        val tertiaryClicks = com.bumptech.glide.c_2.i(view.binding.tertiaryButton).n(Xb.c_2.a())
        val clickObserver = fc.f_2(ClickConsumer(9, this))
        tertiaryClicks.r(clickObserver)
        subscriptions.a(clickObserver)

        return subscriptions
    }
}
