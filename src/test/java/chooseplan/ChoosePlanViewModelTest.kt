/*
 * Drives ChoosePlanViewModel with plans that connectAndLoadPlans loads from a BillingClient, then
 * reads the last value of its viewStates or effects streams. Each test builds a new view model
 * with onboarding params and feeds it state in one of three ways: through PlanStateBridge, through
 * setState, or by folding events from ChoosePlanMapper's transformers with reduce. The shared
 * client's listener records every response code, so a purchase flow that does not complete shows
 * up in `cancelled`. BillingClient.paid is global, so the test that sets it resets it in a finally
 * block.
 */
package chooseplan

import android.app.Activity
import analytics.ChoosePlanSource
import androidx.lifecycle.SavedStateHandle
import app.chooseplan.ui.PurchaseStarted
import app.chooseplan.ui.ShowPurchaseCancelled
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount
import testsupport.connectAndLoadPlans
import text.ChoosePlanStrings

/** J14/J15: the choose-plan screen lists the store's plans with their prices and the chosen plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChoosePlanViewModelTest {

    /**
     * The rule provides the account manager, analytics, preferences and exam data that viewModel()
     * passes to the constructor.
     */
    @get:Rule
    val account = StandInAccount()

    /**
     * A set-up activity gives the billing clients and ChoosePlanStrings a context and resources.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Holds the response codes the purchases listener receives; only the cancellation test reads
     * it.
     */
    private val cancelled = mutableListOf<Int>()
    private val client = BillingClient.newBuilder(activity)
        .setListener { result, _ -> cancelled += result.responseCode }
        .enablePendingPurchases()
        .build()

    /**
     * The view model reads its ChoosePlanParams under the key "Params". isOnboarding = true is
     * later carried into the verification-failed effect's params.
     */
    private fun viewModel() = ChoosePlanViewModel(
        SavedStateHandle(mapOf("Params" to ChoosePlanParams(ChoosePlanSource.ONBOARDING, isOnboarding = true))),
        ChoosePlanStrings(activity.resources),
        account.accountManager,
        account.analytics,
        account.preferences,
        account.examData,
    )

    @Test
    fun plansAreListedWithPricesAndTheSelectedPlan() {
        val viewModel = viewModel()
        // The plans come back in the order monthly, quarterly, yearly, so plans[0] is the 1-month
        // plan.
        val plans = client.connectAndLoadPlans()
        // The bridge pushes whole states into the view model through accept; its apply(Unit) is
        // checked at the end of the test.
        val bridge = PlanStateBridge(viewModel)

        // TENTH_TRANSFORMER turns the loaded list into a SetProductDetails event, and only its
        // productDetails are used here.
        val loaded = ChoosePlanMapper.TENTH_TRANSFORMER.apply(plans) as SetProductDetails
        bridge.accept(viewModel.currentState().copy(productDetails = loaded.productDetails, selectedPlanOption = PlanItem(plans[0])))

        // A fresh test() subscriber gets the latest state, and last() is the state built from the
        // accepted copy.
        val viewState = viewModel.viewStates.test().values().last()
        // Entry 0 of plans is a header, and every later entry is a price row.
        assertEquals(SectionHeader("Choose your plan", "Cancel anytime"), viewState.plans[0])
        val rows = viewState.plans.drop(1).map { it as PremiumPlanPricePerMonthRow }
        assertEquals(listOf("1 Month", "3 Months", "12 Months"), rows.map { it.titleText })
        assertEquals(listOf("$14.99", "$29.99", "$59.99"), rows.map { it.priceText })
        // The per-month prices are total divided by months: 29.99 / 3 = 9.997 shows as $10.00, and
        // 59.99 / 12 = 4.999 shows as $5.00.
        assertEquals(listOf("$14.99 per month", "$10.00 per month", "$5.00 per month"), rows.map { it.pricePerMonthText })
        // Savings against the cheapest plan, shown for the longer plans only.
        assertEquals(listOf("Save 33%", "Save 67%"), rows.drop(1).map { it.discountText })
        // The monthly row hides its discount. The two percentages match 1 − 29.99 / (3 × 14.99) ≈
        // 0.33 and 1 − 59.99 / (12 × 14.99) ≈ 0.67.
        assertEquals(listOf(false, true, true), rows.map { it.discountIsVisible })
        // The selection follows selectedPlanOption, which was set to plans[0].
        assertEquals(listOf(true, false, false), rows.map { it.isSelected })
        // No billing flow has started, so purchasing is allowed.
        assertTrue(viewState.isPurchaseEnabled)
        // Once a state is accepted, the bridge's apply(Unit) is expected to return true.
        assertTrue(bridge.apply(Unit))
    }

    @Test
    fun anUnpaidPurchaseIsCancelledAndLeavesPremiumLocked() {
        val viewModel = viewModel()
        val plans = client.connectAndLoadPlans()
        // setState skips reduce and selects the quarterly plan directly.
        viewModel.setState(viewModel.currentState().copy(productDetails = plans, selectedPlanOption = PlanItem(plans[1])))

        // While the purchase starts, a second one cannot be started.
        viewModel.setState(viewModel.currentState().copy(billingFlowState = PurchaseStarted))
        assertFalse(viewModel.viewStates.test().values().last().isPurchaseEnabled)

        // BillingClient.paid is false here, so the flow reports USER_CANCELED to the listener
        // instead of a purchase.
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(plans[1]).build()
        )).build())
        assertEquals(listOf(BillingClient.BillingResponseCode.USER_CANCELED), cancelled)
        // SIXTH_TRANSFORMER applied to Unit gives the PurchaseState for a cancelled flow. Setting
        // it should emit ShowPurchaseCancelled and enable purchasing again.
        viewModel.setState(viewModel.currentState().copy(billingFlowState = ChoosePlanMapper.SIXTH_TRANSFORMER.apply(Unit) as app.chooseplan.ui.PurchaseState))

        assertEquals(ShowPurchaseCancelled, viewModel.effects.test().values().last())
        assertTrue(viewModel.viewStates.test().values().last().isPurchaseEnabled)
        // After a cancellation, neither a subscription nor a purchase waiting for validation is
        // recorded.
        assertNull(viewModel.currentState().subscription)
        assertNull(viewModel.currentState().purchaseNeedsValidation)
    }

    @Test
    fun aRefusedReceiptLeadsToTheVerificationFailedScreen() {
        val viewModel = viewModel()
        // Turns on paying for the whole process. The finally block turns it off even if the launch
        // throws, so later tests start unpaid.
        BillingClient.paid = true
        val bought = mutableListOf<com.android.billingclient.api.Purchase>()
        // This client collects the bought purchases. The listener may receive a null list, which
        // orEmpty treats as no purchases.
        val paying = BillingClient.newBuilder(activity).setListener { _, p -> bought += p.orEmpty() }.build()
        val plans = paying.connectAndLoadPlans()
        try {
            paying.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(plans[2]).build()
            )).build())
        } finally {
            BillingClient.paid = false
        }
        // single() fails unless the flow delivered exactly one purchase.
        val purchase = bought.single()

        // The events the presenter reduces: the purchase starts, then the server refuses its receipt.
        var state = viewModel.reduce(viewModel.currentState(), SetSelectedPlanOption(PlanItem(plans[2])))
        // reduce does not publish anything. Each call returns the next state, and only setState
        // makes the final one visible.
        state = viewModel.reduce(state, SetBillingFlowState(PurchaseStarted))
        // PurchaseErrorMapper turns the exception into ValidationError(purchase), and
        // SEVENTH_TRANSFORMER wraps that as the event that reduce applies.
        state = viewModel.reduce(state, ChoosePlanMapper.SEVENTH_TRANSFORMER.apply(PurchaseErrorMapper(purchase, 0).apply(RuntimeException())) as ChoosePlanEvent)
        viewModel.setState(state)

        // The cast fails unless the last effect is ShowVerificationFailed. Its params carry the
        // purchase as JSON, plus the onboarding flag.
        val effect = viewModel.effects.test().values().last() as app.chooseplan.ui.ShowVerificationFailed
        assertEquals(purchase.originalJson, effect.params.parcelablePurchase.jsonPurchaseInfo)
        assertTrue(effect.params.isOnboarding)
        assertTrue(viewModel.viewStates.test().values().last().isPurchaseEnabled)
    }
}
