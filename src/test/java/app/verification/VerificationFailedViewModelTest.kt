/*
 * Builds VerificationFailedViewModel from a SavedStateHandle holding its params and checks how
 * billing flow states change its view state and effects. moveTo pushes a flow state through
 * StateMapper.SET_FLOW and writes the resulting billing state straight into the model with
 * setState, without dispatching an action. A second test opens the model with an empty handle and
 * expects it to throw.
 */
package app.verification

import androidx.lifecycle.SavedStateHandle
import app.chooseplan.ui.LaunchingPurchaseFlow
import app.chooseplan.ui.PurchaseState
import com.cyriro.android.api.ParcelablePurchase
import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** J16: the verification-failed screen waits for the purchase to be acknowledged, shows a spinner while a retry runs, and needs its purchase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VerificationFailedViewModelTest {
    @get:Rule
    val account = StandInAccount()

    private val params = VerificationFailedParams(isOnboarding = true, parcelablePurchase = ParcelablePurchase("{\"orderId\":\"GPA.1\"}", "sig"))

    private fun moveTo(model: VerificationFailedViewModel, flowState: Any) {
        val action = StateMapper.SET_FLOW.apply(flowState) as SetBillingFlowState
        model.setState(model.currentState().copy(billingFlowState = action.billingFlowState))
    }

    @Test
    fun closesOnlyOnceThePurchaseIsAcknowledged() {
        val model = VerificationFailedViewModel(SavedStateHandle(mapOf("Params" to params)), StateMapper(3), account.accountManager)
        // Both observers subscribe before any state change, so they record every emission.
        val effects = model.effects.test()
        val views = model.viewStates.test()
        assertEquals(params, model.currentState().params)

        moveTo(model, LaunchingPurchaseFlow as PurchaseState)
        assertTrue(views.values().last().isLoading)

        // After the flow ends the spinner goes away, and exactly two effects have been emitted,
        // Ack then ACK.
        moveTo(model, StateMapper.NO_FLOW.apply(Unit))
        assertFalse(views.values().last().isLoading)
        assertEquals(listOf(AckEffect.Ack, AckEffect.ACK), effects.values())
    }

    @Test
    fun refusesToOpenWithoutItsPurchase() {
        assertThrows(IllegalArgumentException::class.java) {
            // With no "Params" entry in the handle, the constructor throws
            // IllegalArgumentException.
            VerificationFailedViewModel(SavedStateHandle(), StateMapper(3), account.accountManager)
        }
    }
}
