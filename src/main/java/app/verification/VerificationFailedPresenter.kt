/*
 * Drives the verification-failed screen with RxJava streams. Billing events and retry clicks
 * become purchase states, which are folded into the view model's state. The view model's view
 * states and effects are rendered on the main thread. All subscriptions go into one
 * CompositeDisposable, which createDisposables returns for the caller to dispose.
 */
package app.verification

import app.common.BillingClientWrapper
import app.common.SnackbarUtil
import app.presenter.Presenter
import analytics.AnalyticsTracker
import app.billing.needsValidation
import app.chooseplan.ui.AcknowledgingPurchase
import app.chooseplan.ui.PurchaseState
import app.chooseplan.ui.LaunchingPurchaseFlow
import app.common.BillingError
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.cyriro.android.R
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class VerificationFailedPresenter(
        val view: VerificationFailedFragment,
        val billingClientWrapper: BillingClientWrapper,
        val analytics: AnalyticsTracker,
        val snackbarUtil: SnackbarUtil
) : Presenter<VerificationFailedViewModel>() {

    override fun createDisposables(viewModel: VerificationFailedViewModel): Disposable {
        val subscriptions = CompositeDisposable()
        // Needs the primary button in the binding; a null button throws here.
        val retryClicks = view.binding.primaryButton!!.clicks()
        // Billing errors, acknowledgements and retried purchase flows, merged into one stream of flow states
        val billingFlowSources = listOf<Observable<out Any>>(
                billingClientWrapper.productEventsView.map(StateMapper.WRAP_FLOW),
                billingClientWrapper.acknowledgeEventsView.map(StateMapper.NO_FLOW),
                retryClicks.switchMap { retryValidation(viewModel) }
        )
        // Only PurchaseState items pass this filter, and SET_FLOW wraps each one. The scan starts
        // from the view model's current state, emits it first, and then copies in each new flow
        // state.
        val billingFlowStates = Observable.merge(billingFlowSources)
                .filter { it is PurchaseState }
                .map(StateMapper.SET_FLOW)
                .scan(viewModel.currentState()) { state, action -> state.copy(billingFlowState = (action as SetBillingFlowState).billingFlowState) }
        subscriptions.add(billingFlowStates.subscribe { viewModel.updateIfChanged(it) })
        subscriptions.add(viewModel.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe { view.render(it) })
        subscriptions.add(viewModel.effects.observeOn(AndroidSchedulers.mainThread()).subscribe { effect ->
            // ACK: the purchase is validated and acknowledged, premium is open; the screen closes.
            if (effect == AckEffect.ACK) {
                snackbarUtil.showMessage(R.string.purchase_verified)
                view.dismiss()
            }
        })
        // Tertiary button clicks go to this presenter: they open the support messenger.
        val tertiaryClicks = view.binding.loadingButton.tapEvents().observeOn(AndroidSchedulers.mainThread())
        subscriptions.add(tertiaryClicks.subscribe { analytics.openIntercomMessenger() })
        return subscriptions
    }

    /**
     * Sends the store's purchases that still need validation to the server again and acknowledges
     * each one the server accepts; a refusal becomes PURCHASE_FAILED.
     */
    private fun retryValidation(viewModel: VerificationFailedViewModel): Observable<PurchaseState> {
        val purchases = Observable.create<List<Purchase>> { emitter ->
            val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            // The callback emits the one list and completes, so each retry queries the store for
            // subscriptions once.
            billingClientWrapper.billingClient.queryPurchasesAsync(params) { _, list -> emitter.onNext(list); emitter.onComplete() }
        }
        // concatMap handles the purchases one by one, in order. An empty list emits nothing after
        // the start item. onErrorReturn turns a failed purchase into one error item and ends that
        // inner stream, so the next purchase still runs.
        return purchases.concatMap { list -> Observable.fromIterable(list.filter { it.needsValidation() }) }
                .concatMap { purchase ->
                    viewModel.datastore.subscribeWithPurchase(purchase).toObservable()
                            .observeOn(AndroidSchedulers.mainThread())
                            .map<PurchaseState> { billingClientWrapper.acknowledgePurchase(purchase); AcknowledgingPurchase() }
                            .onErrorReturn { app.chooseplan.ui.PurchaseError(BillingError.PURCHASE_FAILED) }
                }
                .startWithItem(LaunchingPurchaseFlow)
    }
}
