package chooseplan

import analytics.AnalyticsTracker
import analytics.CrashlyticsReporter
import analytics.CustomerIoTracker
import analytics.IntercomWrapper
import analytics.SessionState
import android.app.Activity
import app.chooseplan.ui.ValidationError
import app.common.AppContextHolder
import app.common.CollapsibleCardStateUtil
import app.common.CurrentDateTimeWrapper
import app.common.FileStorage
import app.model.PurchaseSource
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.PreferenceStore
import app.sync.RemoteApiClient
import app.sync.SessionStore
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.request.FetchUserDataRequest
import com.cyriro.android.api.request.LoginWithPasswordRequest
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import util.AdvertisingIdClientWrapper

/**
 * J14/J16/J55 against the billing and server stand-ins: a paid Play purchase is sent for receipt
 * validation (AccountManager.subscribeWithPurchase) and becomes a premium subscription; a refused
 * receipt becomes the ValidationError state the verification-failed screen opens on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchaseReceiptServerTest {
    private val server = StubServer(0)
    private lateinit var client: RemoteApiClient
    private lateinit var examData: ExamDataStore
    private lateinit var accountManager: AccountManager
    private val purchases = mutableListOf<Purchase>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val billing = BillingClient.newBuilder(activity)
        .setListener { _, bought -> purchases += bought.orEmpty() }
        .enablePendingPurchases()
        .build()

    @Before
    fun start() {
        server.start()
        System.setProperty("cyriro.api.url", server.baseUrl())
        val context = RuntimeEnvironment.getApplication()
        examData = ExamDataStore(context)
        val session = SessionState(examData)
        client = RemoteApiClient(AppContextHolder(context), session)
        val preferences = PreferenceStore(context, examData)
        val analytics = AnalyticsTracker(session, IntercomWrapper(), CrashlyticsReporter(), CustomerIoTracker(), preferences)
        accountManager = AccountManager(
            client, SessionStore(context), examData, preferences, FileStorage(context, analytics, client),
            CollapsibleCardStateUtil(context), CurrentDateTimeWrapper, analytics, AdvertisingIdClientWrapper(context),
            Schedulers.trampoline(),
        )
        client.api.createUser(CreateUserRequest(EMAIL, PASSWORD, EMAIL)).blockingGet()
        accountManager.identifyUser(client.api.loginWithPassword(LoginWithPasswordRequest(EMAIL, PASSWORD)).blockingGet(), false)
        billing.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
    }

    @After
    fun stop() {
        BillingClient.paid = false
        StubServer.receiptsValid = false
        server.stop()
        System.clearProperty("cyriro.api.url")
    }

    private fun buyYearly() {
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
        val waiting = (ChoosePlanMapper.ELEVENTH_TRANSFORMER.apply(purchases.toList()) as SetPurchaseNeedsValidation).purchase
            ?: return "nothing to validate"
        return accountManager.subscribeWithPurchase(waiting).map<Any> { "validated" }
            .onErrorReturn { PurchaseErrorMapper(waiting, 0).apply(it) }.blockingGet()
    }

    private fun premiumSubscriptions(): List<Subscription> {
        val bundle = client.api.fetchAppBundles("{\"android.appStoreId\":\"com.cyriro.android.ems\"}").blockingGet()
        val exam = bundle.results.first().exams.first()
        return client.callWithSession { _, token ->
            client.api.fetchUserData(token, null, null, FetchUserDataRequest(exam.examGuid, examMetadataId = exam.objectId, lastFetchedAt = null))
                .toObservable()
        }.blockingFirst().result.subscriptions.filter { it.isActive() && it.resolvedSource == PurchaseSource.GOOGLE }
    }

    @Test
    fun unpaidPurchaseLeavesPremiumLocked() {
        buyYearly()

        assertEquals("nothing to validate", validate())
        assertEquals(emptyList<Subscription>(), premiumSubscriptions())
    }

    @Test
    fun paidPurchaseIsValidatedAndOpensPremium() {
        BillingClient.paid = true
        StubServer.receiptsValid = true
        buyYearly()

        assertEquals("validated", validate())
        val premium = premiumSubscriptions().single()
        assertTrue(premium.willAutoRenew)
        assertTrue(premium.hasBundleCode())
    }

    @Test
    fun refusedReceiptLeadsToVerificationFailed() {
        BillingClient.paid = true
        buyYearly()

        assertEquals(ValidationError(purchases.single()), validate())
        assertEquals(emptyList<Subscription>(), premiumSubscriptions())
    }

    private companion object {
        const val EMAIL = "buyer@study.example"
        const val PASSWORD = "Passw0rdPassw0rd"
    }
}
