package chooseplan

import app.common.BillingClientWrapper
import app.common.BrowserUtil
import app.common.SimpleDialogUtil
import app.common.ViewEventStream
import app.chooseplan.ui.BillingEventSelector
import app.chooseplan.ui.ChoosePlanDialogController
import app.callbacks.PresenterCallbacks
import app.coroutines.ComponentFactory
import app.dismiss.CloseHandler
import app.handlers.NavigationEventHandler
import app.handlers.Tracker
import app.presenter.Presenter
import app.purchase.SelectPlanHandler
import app.tasks.TabConfigurator
import analytics.AnalyticsTracker
import app.sync.OnboardingCompleter
import android.content.res.Resources

class OnboardingChoosePlanPresenter(private val view: ChoosePlanView, private val navigator: PremiumNavigator, private val billingClientWrapper: BillingClientWrapper, private val browserUtil: BrowserUtil, private val simpleDialogUtil: SimpleDialogUtil, private val choosePlanSheetUtil: ChoosePlanDialogController, private val analytics: AnalyticsTracker, private val onboardingStore: OnboardingCompleter, private val resources: Resources) : Presenter<ChoosePlanViewModel>() {

    override fun createDisposables(viewModel: ChoosePlanViewModel): Zb.a_2 {
        val disposables = Zb.a_2(0)
        val classSubscriber = view
        val onPlanOptionSelected = classSubscriber.onPlanOptionSelected()
        val onSynchronizationConsentClicked = classSubscriber.onSynchronizationConsentClicked()
        val onTryFreeTapped = classSubscriber.onTryFreeTapped()
        val onExpandPlansTapped = classSubscriber.onExpandPlansTapped()
        val questionMarkTapped = classSubscriber.questionMarkTapped()
        val restorePurchasesClicked = classSubscriber.restorePurchasesClicked()
        val billingClientWrapper = billingClientWrapper
        billingClientWrapper.connect()
        val purchasePending = viewModel.purchaseState.pending.j(ChoosePlanMapper.PURCHASE_PENDING)
        val billingServiceUnavailable = viewModel.billingState.unavailable.j(ChoosePlanMapper.BILLING_UNAVAILABLE)
        val billingClientDisconnected = jc.m(billingClientWrapper.connectionState, dc.b_2.a, dc.b_2.f, 0).j(ChoosePlanMapper.CONNECTION_CHANGED)
        val renderChoosePlanViewModel = onPlanOptionSelected.j(ChoosePlanMapper.PLAN_OPTION_SELECTED)
        val diffPlanItems = Yb.e_2.k(onExpandPlansTapped, questionMarkTapped)
        .j(ChoosePlanMapper.PLAN_DETAILS_TOGGLED)
        .q(Wrapper(PlanItemsSelector))
        val productDetailsLoaded = billingClientWrapper.productDetails.j(ChoosePlanMapper.PRODUCT_DETAILS_LOADED)
        val productDetailsLoadFailed = billingClientWrapper.productDetailsErrors.j(ChoosePlanMapper.PRODUCT_DETAILS_FAILED)
        val purchaseCompleted = billingClientWrapper.purchases.t(Tracker(10, viewModel, billingClientWrapper))
        val onPurchasesRestored = billingClientWrapper.restoredPurchases.j(ChoosePlanMapper.PURCHASES_RESTORED)
        val onSelectPlanTapped = onSynchronizationConsentClicked.j(SelectPlanHandler(viewModel, billingClientWrapper, 8))
        val tryFreeRequested = onTryFreeTapped.j(ChoosePlanMapper.TRY_FREE_TAPPED)
        val billingSources = listOf(productDetailsLoaded, productDetailsLoadFailed, purchaseCompleted, onPurchasesRestored, onSelectPlanTapped, tryFreeRequested)
        val billingEvents = ViewEventStream(10, billingSources).g(dc.b_2.a, Integer.MAX_VALUE)
        .q(BillingEventSelector)
        .j(ChoosePlanMapper.BILLING_EVENT)
        val pendingPurchases = jc.J_2(1, TabConfigurator(12, billingClientWrapper)).c(ChoosePlanMapper.PENDING_PURCHASES).j()
        val diffRestorePurchasesClicked = restorePurchasesClicked.j(PresenterCallbacks(16, viewModel))
        val eventSources = listOf(purchasePending, billingServiceUnavailable, billingClientDisconnected, renderChoosePlanViewModel, diffPlanItems, billingEvents, pendingPurchases, diffRestorePurchasesClicked)
        val mergedEvents = ViewEventStream(10, eventSources).g(dc.b_2.a, Integer.MAX_VALUE)
        val states = mergedEvents.v(viewModel.initialState, ComponentFactory(6, viewModel))
        val dispatch = PlanStateBridge(viewModel)
        val stateSubscriber = fc.f_2(dispatch)
        try {
            states.r(jc.l(stateSubscriber, dc.b_2.a, dc.b_2.f))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw kotlin.jvm.internal.j_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        disposables.a(stateSubscriber)
        val viewCommands = viewModel.viewCommands.n(Xb.c_2.a())
        val viewCommandSubscriber = fc.f_2(ComponentFactory(5, classSubscriber))
        viewCommands.r(viewCommandSubscriber)
        disposables.a(viewCommandSubscriber)
        val navigationEvents = viewModel.navigationEvents.n(Xb.c_2.a())
        val navigationSubscriber = fc.f_2(NavigationEventHandler(9, this, viewModel))
        navigationEvents.r(navigationSubscriber)
        disposables.a(navigationSubscriber)
        val closeEvents = classSubscriber.onCloseTapped().j(PlanStateBridge(viewModel)).n(Xb.c_2.a())
        val closeSubscriber = fc.f_2(CloseHandler(viewModel, this))
        closeEvents.r(closeSubscriber)
        disposables.a(closeSubscriber)
        val dialogResults = simpleDialogUtil.results.n(Xb.c_2.a())
        val dialogSubscriber = fc.f_2(PresenterCallbacks(15, this))
        dialogResults.r(dialogSubscriber)
        disposables.a(dialogSubscriber)
        return disposables
    }

    override fun bind(viewModel: ChoosePlanViewModel) {
        handleState(viewModel)
    }

    private fun handleState(viewModel: ChoosePlanViewModel) {
        super.bind(viewModel)
        if (!(viewModel.currentState() as ChoosePlanState).params.isOnboarding) return
        analytics.logEvent("Onboarding Purchase")
    }

}
