/*
 * Runs the choose-plan screen as one reactive loop. View taps and billing-client streams are each
 * mapped to ChoosePlanEvent values, merged, and folded by viewModel.reduce starting from the
 * current state, and each new state is pushed back through PlanStateBridge. View states and
 * effects from the view model are observed on the main thread, where states are rendered and
 * effects open dialogs or close the screen. A purchase goes to the server through the view model's
 * datastore and is acknowledged with the store only after that call succeeds.
 */
package chooseplan

import app.common.BillingClientWrapper
import app.common.BrowserUtil
import app.common.SimpleDialogUtil
import app.billing.needsValidation
import app.chooseplan.ui.ChoosePlanDialogController
import app.chooseplan.ui.ChoosePlanEffect
import app.chooseplan.ui.CloseScreen
import app.chooseplan.ui.PurchaseFinished
import app.chooseplan.ui.PurchasePending
import app.chooseplan.ui.PurchaseStarted
import app.chooseplan.ui.ShowPurchaseCancelled
import app.chooseplan.ui.ShowPurchaseErrorAlert
import app.chooseplan.ui.ShowPurchaseSuccess
import app.chooseplan.ui.ShowRestored
import app.chooseplan.ui.ShowVerificationFailed
import app.common.BillingError
import app.presenter.Presenter
import analytics.AnalyticsTracker
import app.sync.OnboardingCompleter
import android.content.res.Resources
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class OnboardingChoosePlanPresenter(private val view: ChoosePlanView, private val navigator: PremiumNavigator, private val billingClientWrapper: BillingClientWrapper, private val browserUtil: BrowserUtil, private val simpleDialogUtil: SimpleDialogUtil, private val choosePlanSheetUtil: ChoosePlanDialogController, private val analytics: AnalyticsTracker, private val onboardingStore: OnboardingCompleter, private val resources: Resources) : Presenter<ChoosePlanViewModel>() {

    /**
     * Every subscription made here goes into one CompositeDisposable, so disposing the returned
     * value stops the state loop together with the render, effect and close subscriptions.
     */
    override fun createDisposables(viewModel: ChoosePlanViewModel): Disposable {
        val disposables = CompositeDisposable()
        val classSubscriber = view
        val onPlanOptionSelected = classSubscriber.onPlanOptionSelected()
        val onSynchronizationConsentClicked = classSubscriber.onSynchronizationConsentClicked()
        val onTryFreeTapped = classSubscriber.onTryFreeTapped()
        val onExpandPlansTapped = classSubscriber.onExpandPlansTapped()
        val questionMarkTapped = classSubscriber.questionMarkTapped()
        val restorePurchasesClicked = classSubscriber.restorePurchasesClicked()
        val billingClientWrapper = billingClientWrapper
        // The connection is started with the activity; the plans are asked for again here.
        if (billingClientWrapper.ready) billingClientWrapper.queryProductDetails()
        // Emits for each purchases list that holds at least one PENDING purchase; a list without
        // one emits nothing.
        val purchasePending = billingClientWrapper.purchasesView
            .filter { purchases -> purchases.any { it.purchaseState == Purchase.PurchaseState.PENDING } }
            .map<ChoosePlanEvent> { SetBillingFlowState(PurchasePending) }
        // Store errors (unavailable, payment not allowed, already owned ...) end the flow with their code.
        val billingServiceUnavailable = billingClientWrapper.productEventsView.map(ChoosePlanMapper.FOURTH_TRANSFORMER).map(ChoosePlanMapper.SEVENTH_TRANSFORMER)
        // A purchase flow the user left without paying.
        val billingClientDisconnected = billingClientWrapper.purchaseEventsView.map(ChoosePlanMapper.SIXTH_TRANSFORMER).map(ChoosePlanMapper.SEVENTH_TRANSFORMER)
        // An acknowledged purchase (also one the verification-failed screen verified on retry) opens premium.
        val purchaseAcknowledged = billingClientWrapper.acknowledgeEventsView.map(ChoosePlanMapper.FIFTH_TRANSFORMER).map(ChoosePlanMapper.SEVENTH_TRANSFORMER)
        val renderChoosePlanViewModel = onPlanOptionSelected.map(ChoosePlanMapper.TWELFTH_TRANSFORMER)
        // Expanding the plans and tapping the question mark both yield the same
        // ToggleComparisonTable event, one per tap.
        val diffPlanItems = Observable.merge(onExpandPlansTapped, questionMarkTapped)
        .map<ChoosePlanEvent> { ToggleComparisonTable }
        // Requires non-null product details: a null emission throws at the !!, and an error, not
        // an event, then reaches the merged stream.
        val productDetailsLoaded = billingClientWrapper.productDetailsView.map<Any> { ChoosePlanMapper.TENTH_TRANSFORMER.apply(it!!) }
        // concatMap runs one validation at a time, so the server call for one purchases list
        // finishes before the next list is looked at.
        val purchaseCompleted = billingClientWrapper.purchasesView.concatMap { validate(viewModel, it) }
        val onSelectPlanTapped = onSynchronizationConsentClicked.concatMap { launchPurchase(viewModel) }
        val tryFreeRequested = onTryFreeTapped.map<ChoosePlanEvent> { SetTapEvent(Selection.TRY_FREE) }
        // A purchase made earlier that the server has not validated yet.
        val pendingPurchases = queryPurchases().map(ChoosePlanMapper.ELEVENTH_TRANSFORMER)
        // Restore first emits the RESTORE tap event, then queries the store again and validates
        // the result; if no purchase needs validation, only the tap event arrives.
        val diffRestorePurchasesClicked = restorePurchasesClicked.concatMap {
            queryPurchases().concatMap { validate(viewModel, it) }.startWithItem(SetTapEvent(Selection.RESTORE))
        }
        // The list is typed Observable<out Any> because productDetailsLoaded is mapped to Any; the
        // other sources emit ChoosePlanEvent.
        val eventSources = listOf<Observable<out Any>>(purchasePending, billingServiceUnavailable, billingClientDisconnected, purchaseAcknowledged, renderChoosePlanViewModel, diffPlanItems, productDetailsLoaded, purchaseCompleted, onSelectPlanTapped, tryFreeRequested, pendingPurchases, diffRestorePurchasesClicked)
        // The cast throws ClassCastException for any item that is not a ChoosePlanEvent, so
        // whatever TENTH_TRANSFORMER returns must be one.
        val mergedEvents = Observable.merge<Any>(eventSources).map { it as ChoosePlanEvent }
        // The seed is the state read while this chain is built; scan emits it first, then one
        // reduced state per event, in arrival order.
        val states = mergedEvents.scan(viewModel.currentState()) { state, event -> viewModel.reduce(state, event) }
        disposables.add(states.subscribe(PlanStateBridge(viewModel)))
        disposables.add(viewModel.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe { classSubscriber.render(it) })
        disposables.add(viewModel.effects.observeOn(AndroidSchedulers.mainThread()).subscribe { handleEffect(it, viewModel) })
        // Used as a Function, PlanStateBridge turns each close tap into the onboarding flag of the
        // state that is current at tap time.
        val closeEvents = classSubscriber.onCloseTapped().map(PlanStateBridge(viewModel)).observeOn(AndroidSchedulers.mainThread())
        disposables.add(closeEvents.subscribe { isOnboarding -> finish(isOnboarding) })
        return disposables
    }

    /** Sends the first purchase that still needs it to the server, then acknowledges it with the store. */
    private fun validate(viewModel: ChoosePlanViewModel, purchases: List<Purchase>): Observable<ChoosePlanEvent> {
        // Only the first purchase that needs validation is handled; any others in the same list
        // wait for a later emission, and with none the result is empty.
        val purchase = purchases.firstOrNull { it.needsValidation() } ?: return Observable.empty()
        return viewModel.datastore.subscribeWithPurchase(purchase).toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .map<ChoosePlanEvent> {
                billingClientWrapper.acknowledgePurchase(purchase)
                SetBillingFlowState(PurchaseFinished)
            }
            .onErrorReturn { ChoosePlanMapper.SEVENTH_TRANSFORMER.apply(PurchaseErrorMapper(purchase, 0).apply(it)) as ChoosePlanEvent }
    }

    /** Opens the store's purchase flow for the selected plan. */
    private fun launchPurchase(viewModel: ChoosePlanViewModel): Observable<ChoosePlanEvent> {
        // With no selected plan, the consent click yields no events.
        val plan = viewModel.currentState().selectedPlanOption ?: return Observable.empty()
        val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(plan.productDetails)
        // Only the first subscription offer's token is used; a product without offers is launched
        // without a token.
        plan.productDetails.subscriptionOfferDetails?.firstOrNull()?.let { product.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product.build())).build()
        // fromCallable defers the launch until concatWith subscribes to it, which happens after
        // PurchaseStarted has been emitted, so the state shows the flow as started before it
        // opens; the launch result is not read.
        val launch = Observable.fromCallable<ChoosePlanEvent> {
            billingClientWrapper.billingClient.launchBillingFlow(billingClientWrapper.activity, params)
            SetTapEvent(Selection.PREMIUM)
        }
        return Observable.just<ChoosePlanEvent>(SetBillingFlowState(PurchaseStarted)).concatWith(launch)
    }

    /** The store's subscriptions of this user. */
    private fun queryPurchases(): Observable<List<Purchase>> = Observable.create { emitter ->
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        // Observable.create is cold, so each subscriber starts its own query; the callback emits
        // the list once and completes, ignoring the result code.
        billingClientWrapper.billingClient.queryPurchasesAsync(params) { _, purchases ->
            emitter.onNext(purchases)
            emitter.onComplete()
        }
    }

    private fun handleEffect(effect: ChoosePlanEffect, viewModel: ChoosePlanViewModel) {
        when (effect) {
            is ShowVerificationFailed -> view.showVerificationFailed(effect.params)
            is ShowPurchaseSuccess -> finish(effect.isOnboarding)
            // CloseScreen carries no flag, so the onboarding flag comes from the view model's
            // current state.
            CloseScreen -> finish(viewModel.currentState().params.isOnboarding)
            ShowRestored -> showMessage(R.string.purchases_restored_message)
            ShowPurchaseCancelled -> showMessage(R.string.purchase_cancelled_message)
            is ShowPurchaseErrorAlert -> showMessage(
                when (effect.purchaseError) {
                    // The when is an expression with no else, so these branches cover every
                    // BillingError case, each mapped to one message string.
                    BillingError.PAYMENT_NOT_ALLOWED -> R.string.purchase_error_payment_not_allowed
                    BillingError.STORE_UNAVAILABLE -> R.string.something_went_wrong_try_again
                    BillingError.SUBSCRIPTION_UNAVAILABLE -> R.string.purchase_error_subscription_unavailable
                    BillingError.PURCHASE_FAILED -> R.string.purchase_error_failed
                    BillingError.ACTIVE_SUBSCRIPTION_FOUND -> R.string.purchase_error_already_subscribed
                }
            )
            else -> Unit
        }
    }

    private fun showMessage(messageId: Int) {
        val ok = SimpleDialogFragment.ButtonConfig(R.id.okButton, R.string.action_ok, R.style.Button_Accent, R.color.button_accent_text)
        simpleDialogUtil.showDialog(null, resources.getString(messageId), arrayOf(ok), true)
    }

    /** Leaves the screen; during onboarding the server hears that onboarding is complete. */
    private fun finish(isOnboarding: Boolean) {
        if (isOnboarding) onboardingStore.onOnboardingComplete()
        view.close()
    }

    /**
     * bind goes through handleState, which runs super.bind before any tracking.
     */
    override fun bind(viewModel: ChoosePlanViewModel) {
        handleState(viewModel)
    }

    private fun handleState(viewModel: ChoosePlanViewModel) {
        super.bind(viewModel)
        // "Upgrade Viewed", with the screen the plans were opened from.
        viewModel.trackUpgradeViewed()
        // Outside onboarding the method returns here, so the Onboarding Purchase event is sent
        // only during onboarding.
        if (!(viewModel.currentState() as ChoosePlanState).params.isOnboarding) return
        analytics.customerIo.trackEvent("Onboarding Purchase")
    }

}
