package app.screens

import analytics.AnalyticsTracker
import analytics.CrashlyticsReporter
import analytics.CustomerIoTracker
import analytics.IntercomWrapper
import analytics.SessionState
import app.common.AppContextHolder
import app.common.CollapsibleCardStateUtil
import app.common.CurrentDateTimeWrapper
import app.common.FileStorage
import app.errors.toParseErrorType
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.ParseErrorType
import app.sync.PreferenceStore
import app.sync.RemoteApiClient
import app.sync.SessionStore
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.request.LoginWithCodeRequest
import com.cyriro.android.api.request.PostRequestResetPasswordRequest
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import util.AdvertisingIdClientWrapper

/** Log-in by e-mailed code (J08/J09) and the reset e-mail (J17) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmailedCodeServerTest {
  private val server = StubServer(0)
  private lateinit var client: RemoteApiClient
  private lateinit var accountManager: AccountManager

  @Before
  fun start() {
    server.start()
    System.setProperty("cyriro.api.url", server.baseUrl())
    val context = RuntimeEnvironment.getApplication()
    val examData = ExamDataStore(context)
    val session = SessionState(examData)
    client = RemoteApiClient(AppContextHolder(context), session)
    val preferences = PreferenceStore(context, examData)
    val analytics = AnalyticsTracker(session, IntercomWrapper(), CrashlyticsReporter(), CustomerIoTracker(), preferences)
    accountManager = AccountManager(
      client, SessionStore(context), examData, preferences, FileStorage(context, analytics, client),
      CollapsibleCardStateUtil(context), CurrentDateTimeWrapper, analytics, AdvertisingIdClientWrapper(context),
      Schedulers.trampoline(),
    )
  }

  @After
  fun stop() {
    server.stop()
    System.clearProperty("cyriro.api.url")
  }

  private fun errorOf(code: String): ParseErrorType =
    client.api.loginWithCode(LoginWithCodeRequest(EMAIL, code)).map { ParseErrorType.UNKNOWN }
      .onErrorReturn { it.toParseErrorType() }.blockingGet()

  @Test
  fun theMailedCodeLogsInOnceAndAWrongCodeIsAnInvalidCodeNotAConnectionError() {
    accountManager.sendMagicLink(EMAIL).blockingGet()
    val code = server.lastCodeSentTo(EMAIL)
    assertEquals(6, code.length)
    // OBJECT_NOT_FOUND is what the code screen shows as an invalid code
    assertEquals(ParseErrorType.OBJECT_NOT_FOUND, errorOf(if (code == "000000") "111111" else "000000"))
    assertEquals(EMAIL, client.api.loginWithCode(LoginWithCodeRequest(EMAIL, code)).blockingGet().result.email)
    assertEquals(ParseErrorType.OBJECT_NOT_FOUND, errorOf(code))

    server.stop()
    assertEquals(ParseErrorType.OTHER_CAUSE, errorOf(code))
  }

  @Test
  fun forgotPasswordMailsAResetLinkToKnownAddressesOnly() {
    val unknown = client.api.postRequestResetPassword(PostRequestResetPasswordRequest(EMAIL))
      .toSingleDefault(ParseErrorType.UNKNOWN).onErrorReturn { it.toParseErrorType() }.blockingGet()
    assertEquals(ParseErrorType.EMAIL_NOT_FOUND, unknown)
    client.api.createUser(CreateUserRequest(EMAIL, "Secret12345", EMAIL)).blockingGet()
    client.api.postRequestResetPassword(PostRequestResetPasswordRequest(EMAIL)).blockingAwait()
    assertNotNull(server.lastPasswordResetTokenSentTo(EMAIL))
  }

  private companion object {
    const val EMAIL = "learner@example.com"
  }
}
