/*
 * Holds the verification-failed screen state, seeded from saved params. From that state it derives
 * an effect and a loading flag.
 */
package app.verification

import androidx.lifecycle.SavedStateHandle
import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams
import app.sync.AccountManager
import app.base.BaseViewModel
import app.verification.VerificationFailedViewState as LoadingState
import app.chooseplan.ui.AcknowledgingPurchase
import app.chooseplan.ui.ActionNone
import app.chooseplan.ui.LaunchingPurchaseFlow
import app.chooseplan.ui.PurchasePending

class VerificationFailedViewModel(
        savedStateHandle: SavedStateHandle,
        val mapper: StateMapper,
        val datastore: AccountManager
) : BaseViewModel<State, AckEffect, LoadingState>() {

    init {
        // Construction fails with IllegalArgumentException if the saved state has no params under
        // "Params".
        val params = savedStateHandle.get<VerificationFailedParams>("Params")
                ?: throw IllegalArgumentException("VerificationFailedParams is required" +
                        " to show the Verification Failed Screen")
        // The flow starts as AcknowledgingPurchase, which gives no loading and no ACK.
        setState(State(
                params = params,
                billingFlowState = AcknowledgingPurchase()
        ))
    }

    override fun handleItem(state: State) = with(mapper) {
        when (state.billingFlowState) {
            // Only ActionNone gives ACK, which the presenter answers by closing the screen; every
            // other state gives Ack.
            ActionNone -> AckEffect.ACK
            else -> AckEffect.Ack
        }
    }

    /**
     * Reports loading while the purchase flow launches or a purchase is pending. For example, a
     * retry's LaunchingPurchaseFlow gives true, then AcknowledgingPurchase gives false and the
     * retry button is enabled again.
     */
    override fun loadItem(state: State) = with(mapper) {
        LoadingState(
                when (state.billingFlowState) {
                    LaunchingPurchaseFlow -> true
                    is PurchasePending -> true
                    else -> false
                }
        )
    }
}
