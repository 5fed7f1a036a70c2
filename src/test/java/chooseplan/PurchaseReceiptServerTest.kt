/*
 * Runs receipt validation end to end against StubServer. The BillingClient delivers a paid yearly
 * purchase, ELEVENTH_TRANSFORMER picks the purchase waiting for validation,
 * accountManager.subscribeWithPurchase sends it, and fetchUserData reads back the user's
 * subscriptions. Two global flags decide the outcome: BillingClient.paid sets whether the purchase
 * completes, and StubServer.receiptsValid sets whether the server accepts the receipt. @After
 * resets both flags. @Before logs in first, because the subscription lookup needs a session.
 */
package chooseplan

import android.app.Activity
import app.chooseplan.ui.ValidationError
import app.model.PurchaseSource
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.request.FetchUserDataRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import testsupport.StandInAccount

/**
 * J14/J16/J55 against the billing and server stand-ins: a paid Play purchase is sent for receipt
 * validation (AccountManager.subscribeWithPurchase) and becomes a premium subscription; a refused
 * receipt becomes the ValidationError state the verification-failed screen opens on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchaseReceiptServerTest {
    /**
     * account.client is the API client used below with callWithSession.
     */
    @get:Rule val account = StandInAccount()
    private val client = account.client
    /**
     * Purchases from the billing listener accumulate here, and a null list is treated as none.
     */
    private val purchases = mutableListOf<Purchase>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val billing = BillingClient.newBuilder(activity)
        .setListener { _, bought -> purchases += bought.orEmpty() }
        .enablePendingPurchases()
        .build()

    @Before
    fun start() {
        // Logging in before each test gives callWithSession a session for both
        // subscribeWithPurchase and fetchUserData.
        account.logIn()
        // The setup callbacks are ignored; the tests query and buy right after startConnection.
        billing.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
    }

    @After
    fun stop() {
        // Puts both global switches back to unpaid and receipts refused, which
        // refusedReceiptLeadsToVerificationFailed relies on for its refusal.
        BillingClient.paid = false
        StubServer.receiptsValid = false
    }

    private fun buyYearly() {
        // yearly is read right after the query. If the callback had not run by then, yearly!!
        // would throw, and single() fails unless exactly one product matches.
        var yearly: ProductDetails? = null
        billing.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductId("com.cyriro.ems.instant.yearly")
                .setProductType(BillingClient.ProductType.SUBS).build()
        )).build()) { _, details -> yearly = details!!.single() }
        billing.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(yearly!!).build()
        )).build())
    }

    /** What the choose-plan screen's validation step makes of the purchase waiting for it. */
    private fun validate(): Any {
        // The !! throws when ELEVENTH_TRANSFORMER finds no purchase waiting for validation.
        val waiting = (ChoosePlanMapper.ELEVENTH_TRANSFORMER.apply(purchases.toList()) as SetPurchaseNeedsValidation).purchase!!
        // A successful validation becomes the string "validated", and a failure becomes whatever
        // PurchaseErrorMapper makes of the error. blockingGet waits for either outcome.
        return account.accountManager.subscribeWithPurchase(waiting).map<Any> { "validated" }
            .onErrorReturn { PurchaseErrorMapper(waiting, 0).apply(it) }.blockingGet()
    }

    private fun premiumSubscriptions(): List<Subscription> {
        val exam = account.selectExam()
        // callWithSession supplies the session token for the user-data request on the selected
        // exam.
        return client.callWithSession { _, token ->
            client.api.fetchUserData(token, null, null, FetchUserDataRequest(exam.examGuid, examMetadataId = exam.objectId, lastFetchedAt = null))
                .toObservable()
        }.blockingFirst().result.subscriptions.filter { it.isActive() && it.resolvedSource == PurchaseSource.GOOGLE }
    }

    @Test
    fun paidPurchaseIsValidatedAndOpensPremium() {
        BillingClient.paid = true
        StubServer.receiptsValid = true
        buyYearly()

        // With receipts valid, the server accepts the purchase.
        assertEquals("validated", validate())
        // Only active subscriptions sourced from Google are kept, and single() requires exactly
        // one.
        val premium = premiumSubscriptions().single()
        assertTrue(premium.willAutoRenew)
        assertTrue(premium.hasBundleCode())
    }

    @Test
    fun refusedReceiptLeadsToVerificationFailed() {
        BillingClient.paid = true
        buyYearly()

        // Receipts are refused because @After left receiptsValid false. validate returns
        // ValidationError around the same purchase, and no subscription is created.
        assertEquals(ValidationError(purchases.single()), validate())
        assertEquals(emptyList<Subscription>(), premiumSubscriptions())
    }
}
