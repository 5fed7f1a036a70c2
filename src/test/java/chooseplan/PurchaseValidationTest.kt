/*
 * Checks, with no server involved, what ChoosePlanMapper's transformers make of BillingClient
 * data. TENTH_TRANSFORMER handles the loaded plans, TWELFTH_TRANSFORMER a selection,
 * ELEVENTH_TRANSFORMER which owned purchase still needs validation, and FOURTH_TRANSFORMER a store
 * error; PurchaseErrorMapper handles a failed validation. The listener logs every response code
 * with its purchase list. BillingClient.paid is global and is reset after each test.
 */
package chooseplan

import android.app.Activity
import app.chooseplan.ui.PurchaseError
import app.chooseplan.ui.ValidationError
import app.common.BillingError
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.connectAndLoadPlans

/**
 * J14/J15/J16/J55: which store purchase the choose-plan state keeps for validation, through the
 * billing stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchaseValidationTest {

    /**
     * Each entry pairs a response code with the purchase list the listener received; that list may
     * be null.
     */
    private val updates = mutableListOf<Pair<Int, List<Purchase>?>>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val client = BillingClient.newBuilder(activity)
        .setListener { result, purchases -> updates += result.responseCode to purchases }
        .enablePendingPurchases()
        .build()

    @After
    fun unpaid() {
        BillingClient.paid = false
    }

    private fun buy(product: ProductDetails) {
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()
        )).build())
    }

    /**
     * owned is set inside the callback. If the callback has not run by the return, the result is
     * the empty list.
     */
    private fun ownedPurchases(): List<Purchase> {
        var owned: List<Purchase> = emptyList()
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { _, p -> owned = p }
        return owned
    }

    @Test
    fun theThreePlansAreLoadedAndOneIsSelected() {
        val plans = client.connectAndLoadPlans()

        val event = ChoosePlanMapper.TENTH_TRANSFORMER.apply(plans) as SetProductDetails
        // Products come back in a fixed order of monthly, quarterly, yearly, and the later tests
        // index plans by that order.
        assertEquals(listOf("com.cyriro.ems.instant.monthly", "com.cyriro.ems.instant.quarterly", "com.cyriro.ems.instant.yearly"),
            event.productDetails.map { it.productId })
        // TWELFTH_TRANSFORMER wraps the chosen PlanItem unchanged in a SetSelectedPlanOption.
        assertEquals(SetSelectedPlanOption(PlanItem(plans[2])), ChoosePlanMapper.TWELFTH_TRANSFORMER.apply(PlanItem(plans[2])))
    }

    @Test
    fun anUnpaidPurchaseLeavesNothingToValidate() {
        val plans = client.connectAndLoadPlans()

        buy(plans.first())

        // Unpaid, the flow produces exactly one update, USER_CANCELED.
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, updates.single().first)
        // Nothing is owned, so no purchase waits and the event carries null.
        assertEquals(SetPurchaseNeedsValidation(null), ChoosePlanMapper.ELEVENTH_TRANSFORMER.apply(ownedPurchases()))
    }

    @Test
    fun aPaidPurchaseNeedsValidationUntilAcknowledged() {
        val plans = client.connectAndLoadPlans()
        BillingClient.paid = true

        buy(plans[1])

        // Paid, the single update carries exactly one purchase.
        val purchase = updates.single().second!!.single()
        // A purchase that has just been bought is the one kept for validation.
        assertEquals(SetPurchaseNeedsValidation(purchase), ChoosePlanMapper.ELEVENTH_TRANSFORMER.apply(listOf(purchase)))
        // A failed server validation keeps the purchase for the verification-failed screen.
        assertEquals(ValidationError(purchase), PurchaseErrorMapper(purchase, 0).apply(IllegalStateException("receipt refused")))

        var acknowledged = false
        // Acknowledges by the purchase's token; only an OK response sets the flag.
        client.acknowledgePurchase(
            com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        ) { acknowledged = it.responseCode == BillingClient.BillingResponseCode.OK }
        assertTrue(acknowledged)
        // After acknowledgement, the owned purchases give a null purchase, so nothing is left to
        // validate.
        assertNull((ChoosePlanMapper.ELEVENTH_TRANSFORMER.apply(ownedPurchases()) as SetPurchaseNeedsValidation).purchase)
    }

    @Test
    fun storeErrorsBecomePurchaseErrors() {
        // The BillingError passes through unchanged inside PurchaseError.
        assertEquals(PurchaseError(BillingError.STORE_UNAVAILABLE), ChoosePlanMapper.FOURTH_TRANSFORMER.apply(BillingError.STORE_UNAVAILABLE))
    }
}
