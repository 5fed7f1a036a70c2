package login

import analytics.AnalyticsTracker
import analytics.CrashlyticsReporter
import analytics.CustomerIoTracker
import analytics.IntercomWrapper
import analytics.SessionState
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.SavedStateHandle
import app.common.AppContextHolder
import app.common.BelveVanState
import app.common.CollapsibleCardStateUtil
import app.common.CurrentDateTimeWrapper
import app.common.FileStorage
import app.common.Owned
import app.common.SelectExamVersionByName
import app.common.Unknown
import app.common.Unowned
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.ParseErrorType
import app.sync.ParseException
import app.sync.PreferenceStore
import app.sync.RemoteApiClient
import app.sync.SessionStore
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.request.LoginWithPasswordRequest
import com.cyriro.android.authentication.common.BelveVanFragmentParams
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import util.AdvertisingIdClientWrapper

/** Log in (J08): where a log-in leads, what the form shows, and its error messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginViewModelTest {
  private val server = StubServer(0)
  private lateinit var client: RemoteApiClient
  private lateinit var viewModel: LoginViewModel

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
    val accountManager = AccountManager(
      client, SessionStore(context), examData, preferences, FileStorage(context, analytics, client),
      CollapsibleCardStateUtil(context), CurrentDateTimeWrapper, analytics, AdvertisingIdClientWrapper(context),
      Schedulers.trampoline(),
    )
    viewModel = LoginViewModel(SavedStateHandle(mapOf("email" to EMAIL)), LoginFunction(14), accountManager, context.resources)
  }

  @After
  fun stop() {
    server.stop()
    System.clearProperty("cyriro.api.url")
  }

  private fun after(path: app.common.PurchaseState, openedFromId: Int? = null) =
    viewModel.handleItem(viewModel.currentState().copy(openedFromId = openedFromId, submitLoginState = LoginSuccess(path)))

  @Test
  fun aLogInLeadsWhereTheExamSelectionPathPoints() {
    val params = BelveVanFragmentParams("Bundle", "Exam", "The exam", 100, 5, arrayListOf("Exam"), 2)
    assertEquals(Selection(7), after(Owned, openedFromId = 7))
    assertEquals(GoToBelveVan(params), after(BelveVanState(params)))
    assertSame(LoginCompleted, after(Owned))
    assertEquals(GoToSelectExamVersion("Exam", "G1"), after(SelectExamVersionByName("Exam", "G1")))
    assertSame(GoToChoosePlan, after(Unowned))
    assertSame(LoginCompleted, after(Unknown))
    val sent = viewModel.currentState().copy(openedFromId = 3, submitLoginState = ActionSetMode)
    assertEquals(GoToMagicLinkSent(EMAIL, 3), viewModel.handleItem(sent))
    assertSame(NoOp, viewModel.handleItem(viewModel.currentState()))
  }

  @Test
  fun theFormStartsByEmailAndTheToggleShowsThePasswordField() {
    val start = viewModel.currentState()
    assertEquals(LoginState(null, EMAIL, "", ExamDateState.MAGIC_EMAIL, ActionSetNotify, false), start)
    val reducer = StateReducer(viewModel)
    val running = reducer.apply(SetSubmitLoginState(ActionSetQuizCount), start)
    val byEmail = viewModel.loadItem(running)
    assertFalse(byEmail.passwordLayoutIsVisible)
    assertTrue(byEmail.submitIsLoading)
    assertFalse(byEmail.controlsEnabled)
    assertEquals(EditorInfo.IME_ACTION_DONE, byEmail.emailFieldImeOptions)
    assertEquals("Email me a login code", RuntimeEnvironment.getApplication().getString(byEmail.submitButtonTextId))
    // switching the method drops the running submit
    val byPassword = reducer.apply(SetLoginMethod(ExamDateState.PASSWORD), running)
    assertSame(ActionSetNotify, byPassword.submitLoginState)
    val shown = viewModel.loadItem(byPassword)
    assertTrue(shown.passwordLayoutIsVisible)
    assertTrue(shown.controlsEnabled)
    assertEquals(EditorInfo.IME_ACTION_NEXT, shown.emailFieldImeOptions)
    assertEquals("Log in", RuntimeEnvironment.getApplication().getString(shown.submitButtonTextId))
  }

  @Test
  fun aWrongPasswordIsACredentialsErrorAndNoAnswerAConnectionError() {
    client.api.createUser(CreateUserRequest(EMAIL, "Secret12345", EMAIL)).blockingGet()
    val passwordErrors = LoginErrorMapper(viewModel, 1)
    val wrong = client.api.loginWithPassword(LoginWithPasswordRequest(EMAIL, "Wrong12345"))
      .map<Any> { it }.onErrorReturn(passwordErrors::apply).blockingGet() as LoginError
    assertEquals(RalsaRoResult.NONE, wrong.fieldType)
    assertEquals("Incorrect email or password", wrong.error.text.toString())
    // a failed e-mail request marks the e-mail field
    val emailError = LoginErrorMapper(viewModel, 0).apply(ParseException(ParseErrorType.SCRIPT_FAILED, "failed"))
    assertEquals(RalsaRoResult.EMAIL, emailError.fieldType)
    server.stop()
    val offline = client.api.loginWithPassword(LoginWithPasswordRequest(EMAIL, "Secret12345"))
      .map<Any> { it }.onErrorReturn(passwordErrors::apply).blockingGet() as LoginError
    assertEquals(RalsaRoResult.NONE, offline.fieldType)
    assertTrue(offline.error.text.toString().startsWith("Connection failed"))
  }

  private companion object {
    const val EMAIL = "learner@example.com"
  }
}
