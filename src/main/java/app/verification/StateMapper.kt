/*
 * Turns billing events into the presenter's stream items, used as RxJava map functions by the
 * three shared instances.
 */
package app.verification

import app.common.PurchaseErrorCode as ActionError
import app.chooseplan.ui.ActionNone
import app.chooseplan.ui.PurchaseError
import app.chooseplan.ui.PurchaseState

// The id selects which of the mappings below this instance applies
class StateMapper(val id: Int) : io.reactivex.rxjava3.functions.Function<Any, Any> {

    /**
     * Id 1 ignores its input. Any id other than 0 or 1 casts the input to PurchaseState, and the
     * cast throws ClassCastException for any other type.
     */
    override fun apply(kvs: Any): Any = when (id) {
        0 -> PurchaseError(kvs as ActionError)
        1 -> ActionNone
        else -> SetBillingFlowState(kvs as PurchaseState)
    }

    companion object {
        @JvmField
        val WRAP_FLOW = StateMapper(0)

        @JvmField
        val NO_FLOW = StateMapper(1)

        @JvmField
        val SET_FLOW = StateMapper(2)
    }
}
