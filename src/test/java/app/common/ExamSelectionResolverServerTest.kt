package app.common

import analytics.AnalyticsTracker
import analytics.CrashlyticsReporter
import analytics.CustomerIoTracker
import analytics.IntercomWrapper
import analytics.SessionState
import androidx.fragment.app.FragmentActivity
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.ExamSelectionFlow
import app.sync.PreferenceStore
import app.sync.RemoteApiClient
import app.sync.SessionStore
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.request.LoginWithPasswordRequest
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import util.AdvertisingIdClientWrapper

/** Where choosing an exam leads (J08, J10, J11, J12), with the bundle and enrollments of the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExamSelectionResolverServerTest {
  private val server = StubServer(0)
  private lateinit var examData: ExamDataStore
  private lateinit var accountManager: AccountManager
  private lateinit var resolver: ExamSelectionResolver

  @Before
  fun start() {
    server.start()
    System.setProperty("cyriro.api.url", server.baseUrl())
    System.setProperty("cyriro.cdn.url", server.baseUrl() + "cdn/")
    val context = RuntimeEnvironment.getApplication()
    examData = ExamDataStore(context)
    val session = SessionState(examData)
    val client = RemoteApiClient(AppContextHolder(context), session)
    val preferences = PreferenceStore(context, examData)
    val analytics = AnalyticsTracker(session, IntercomWrapper(), CrashlyticsReporter(), CustomerIoTracker(), preferences)
    accountManager = AccountManager(
      client, SessionStore(context), examData, preferences, FileStorage(context, analytics, client),
      CollapsibleCardStateUtil(context), CurrentDateTimeWrapper, analytics, AdvertisingIdClientWrapper(context),
      Schedulers.trampoline(),
    )
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val flow = ExamSelectionFlow(
      accountManager, examData, context.resources, SimpleDialogUtil(activity.supportFragmentManager), Schedulers.trampoline(),
    )
    resolver = ExamSelectionResolver(accountManager, flow, examData, CurrentDateTimeWrapper, Schedulers.trampoline())
    client.api.createUser(CreateUserRequest(EMAIL, "Secret12345", EMAIL)).blockingGet()
    accountManager.identifyUser(client.api.loginWithPassword(LoginWithPasswordRequest(EMAIL, "Secret12345")).blockingGet(), false)
  }

  @After
  fun stop() {
    server.stop()
    System.clearProperty("cyriro.api.url")
    System.clearProperty("cyriro.cdn.url")
  }

  @Test
  fun anExamOpensWhenOwnedAsksForAPlanOrAVersionOtherwise() {
    assertSame(Unknown, resolver.resolveSelection(SelectAllExams).blockingGet())
    accountManager.hasAccess().blockingGet()
    val bundle = accountManager.appBundle!!
    val latest = bundle.exams.maxBy { it.compositeKey.examVersion }
    // the sample bundle holds one exam in two versions
    assertEquals(SelectExamVersionByName(latest.name, latest.examGuid), resolver.resolveSelection(SelectAllExams).blockingGet())
    assertEquals(SelectExamVersionByName(latest.name, latest.examGuid), resolver.resolveSelection(ActionSetReview).blockingGet())
    assertSame(Unowned, resolver.resolveSelection(SelectExamVersion(latest)).blockingGet())
    assertEquals(latest, examData.selectedExam)

    accountManager.enrolledKeys = listOf(latest.compositeKey)
    assertSame(Owned, resolver.resolveSelection(SelectExamVersion(latest)).blockingGet())
    val legacy = resolver.resolveSelection(ActionSetReview).blockingGet() as BelveVanState
    assertEquals(bundle.name, legacy.params.bundleName)
    assertEquals(arrayListOf(latest.name), legacy.params.purchasedExamNames)
    assertEquals(latest.activeItemCount, legacy.params.examQuestionCount)
  }

  private companion object {
    const val EMAIL = "learner@example.com"
  }
}
