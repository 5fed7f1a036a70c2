/*
 * Screen state made of the launch params and the current purchase flow state.
 */
package app.verification

import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams
import app.chooseplan.ui.PurchaseState

data class State(
        val params: VerificationFailedParams,
        val billingFlowState: PurchaseState
)
