package testsupport

import analytics.AnalyticsTracker
import analytics.CrashlyticsReporter
import analytics.CustomerIoTracker
import analytics.IntercomWrapper
import analytics.SessionState
import app.common.AppContextHolder
import app.common.CollapsibleCardStateUtil
import app.common.CurrentDateTimeWrapper
import app.common.FileStorage
import app.common.NotificationScheduler
import app.common.AlarmManagerWrapper
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.PreferenceStore
import app.sync.RemoteApiClient
import app.sync.SessionStore
import com.android.billingclient.api.BillingClient
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.request.LoginWithPasswordRequest
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import util.AdvertisingIdClientWrapper

/**
 * Test rule: the server stand-in on a free port, the API and CDN URLs pointed at it, and the app's
 * AccountManager joined with its stores as the app joins them. Stops the stand-in after the test.
 */
class StandInAccount : ExternalResource() {
    val server = StubServer(0).apply { start() }
    val context = RuntimeEnvironment.getApplication()
    val examData: ExamDataStore
    val session: SessionState
    val client: RemoteApiClient
    val preferences: PreferenceStore
    val analytics: AnalyticsTracker
    val accountManager: AccountManager

    init {
        System.setProperty("cyriro.api.url", server.baseUrl())
        System.setProperty("cyriro.cdn.url", server.baseUrl() + "cdn/")
        examData = ExamDataStore(context)
        session = SessionState(examData)
        client = RemoteApiClient(AppContextHolder(context), session)
        preferences = PreferenceStore(context, examData)
        analytics = AnalyticsTracker(session, IntercomWrapper(), CrashlyticsReporter(), CustomerIoTracker(), preferences)
        accountManager = AccountManager(
            client, SessionStore(context), examData, preferences, FileStorage(context, analytics, client), NotificationScheduler(context, AlarmManagerWrapper(context)),
            CollapsibleCardStateUtil(context), CurrentDateTimeWrapper, analytics, AdvertisingIdClientWrapper(context),
            Schedulers.trampoline(),
        )
    }

    override fun after() {
        // Drops the app's pending background work (timers, loads), so none of it reaches the next test.
        Schedulers.shutdown()
        Schedulers.start()
        server.stop()
        BillingClient.paid = false
        StubServer.receiptsValid = false
        System.clearProperty("cyriro.api.url")
        System.clearProperty("cyriro.cdn.url")
    }

    fun createUser(email: String = EMAIL, password: String = PASSWORD) {
        client.api.createUser(CreateUserRequest(email, password, email)).blockingGet()
    }

    /** Signs up on the stand-in, logs in by password and hands the user to the app (AccountManager.identifyUser). */
    fun logIn(email: String = EMAIL, password: String = PASSWORD): ParseUser {
        createUser(email, password)
        return client.api.loginWithPassword(LoginWithPasswordRequest(email, password)).blockingGet()
            .also { accountManager.identifyUser(it, false) }
    }

    /** The first exam of the stand-in's product bundle, made the selected exam. */
    fun selectExam(): ExamMetadata {
        val bundle = client.api.fetchAppBundles("{\"android.appStoreId\":\"com.cyriro.android.ems\"}").blockingGet()
        return bundle.results.first().exams.first().also { examData.setSelectedExam(it) }
    }

    companion object {
        const val EMAIL = "learner@example.com"
        const val PASSWORD = "Secret12345"
    }
}
