/*
 * Runs Robolectric tests on LoginViewModel. handleItem turns a state's submitLoginState into a
 * navigation event, loadItem turns a LoginState into what the form shows, and StateReducer applies
 * actions to states. SubmitLoginFunction runs a real submit against the StandInAccount server. The
 * submit test relies on its order: the user is created before the first submit, and the server is
 * stopped only for the final case.
 */
package login

import android.view.inputmethod.EditorInfo
import androidx.lifecycle.SavedStateHandle
import app.common.BelveVanState
import app.common.Owned
import app.common.SelectExamVersionByName
import app.common.Unknown
import app.common.Unowned
import app.sync.ParseErrorType
import app.sync.ParseException
import androidx.fragment.app.FragmentActivity
import app.common.CurrentDateTimeWrapper
import app.sync.ExamSelectionFlow
import app.common.ExamSelectionResolver
import app.common.SimpleDialogUtil
import auth.SubmitLoginFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import org.robolectric.Robolectric
import com.cyriro.android.authentication.common.BelveVanFragmentParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandInAccount
import testsupport.StandInAccount.Companion.EMAIL

/** Log in (J08): where a log-in leads, what the form shows, and its error messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.cyriro.android.ContainerApplication::class)
class LoginViewModelTest {
  /**
   * JUnit builds a new test instance for each test, so every test gets its own account and its own
   * viewModel.
   */
  @get:Rule val account = StandInAccount()
  /**
   * The "email" entry of the saved state seeds the form's e-mail, as the start-state assertion
   * shows.
   */
  private val viewModel =
    LoginViewModel(SavedStateHandle(mapOf("email" to EMAIL)), LoginFunction(14), account.accountManager, account.context.resources)

  /**
   * Copies the current state with a LoginSuccess for the given path and an optional openedFromId,
   * then returns the event that handleItem picks.
   */
  private fun after(path: app.common.PurchaseState, openedFromId: Int? = null) =
    viewModel.handleItem(viewModel.currentState().copy(openedFromId = openedFromId, submitLoginState = LoginSuccess(path)))

  @Test
  fun aLogInLeadsWhereTheExamSelectionPathPoints() {
    // A BelveVanState must lead to GoToBelveVan carrying the very same params.
    val params = BelveVanFragmentParams("Bundle", "Exam", "The exam", 100, 5, arrayListOf("Exam"), 2)
    // An openedFromId takes precedence over the path: Owned with 7 gives Selection(7), while Owned
    // without an id gives LoginCompleted.
    assertEquals(Selection(7), after(Owned, openedFromId = 7))
    assertEquals(GoToBelveVan(params), after(BelveVanState(params)))
    assertSame(LoginCompleted, after(Owned))
    assertEquals(GoToSelectExamVersion("Exam", "G1"), after(SelectExamVersionByName("Exam", "G1")))
    assertSame(GoToChoosePlan, after(Unowned))
    // Unknown falls back to LoginCompleted, the same as Owned with no openedFromId.
    assertSame(LoginCompleted, after(Unknown))
    // ActionSetMode is the state after a code is mailed, and it leads to GoToMagicLinkSent with
    // the saved e-mail and the openedFromId.
    val sent = viewModel.currentState().copy(openedFromId = 3, submitLoginState = ActionSetMode)
    assertEquals(GoToMagicLinkSent(EMAIL, 3), viewModel.handleItem(sent))
    // The untouched start state, with ActionSetNotify, produces NoOp.
    assertSame(NoOp, viewModel.handleItem(viewModel.currentState()))
  }

  @Test
  fun theFormStartsByEmailAndTheToggleShowsThePasswordField() {
    val start = viewModel.currentState()
    assertEquals(LoginState(null, EMAIL, "", ExamDateState.MAGIC_EMAIL, ActionSetNotify, false), start)
    // The reducer wraps the view model, and apply(action, state) returns the next state.
    val reducer = StateReducer(viewModel)
    // ActionSetQuizCount marks a running submit, so the form shows loading and disables its
    // controls.
    val running = reducer.apply(SetSubmitLoginState(ActionSetQuizCount), start)
    val byEmail = viewModel.loadItem(running)
    assertFalse(byEmail.passwordLayoutIsVisible)
    assertTrue(byEmail.submitIsLoading)
    assertFalse(byEmail.controlsEnabled)
    // With the password field hidden, the e-mail field is the last one and offers Done; once the
    // password shows, it offers Next.
    assertEquals(EditorInfo.IME_ACTION_DONE, byEmail.emailFieldImeOptions)
    // The text id is resolved through the app's resources, so the wording the user sees is
    // checked.
    assertEquals("Email me a login code", RuntimeEnvironment.getApplication().getString(byEmail.submitButtonTextId))
    // switching the method drops the running submit
    val byPassword = reducer.apply(SetLoginMethod(ExamDateState.PASSWORD), running)
    assertSame(ActionSetNotify, byPassword.submitLoginState)
    val shown = viewModel.loadItem(byPassword)
    assertTrue(shown.passwordLayoutIsVisible)
    // The controls are enabled again because the submit state went back to ActionSetNotify.
    assertTrue(shown.controlsEnabled)
    assertEquals(EditorInfo.IME_ACTION_NEXT, shown.emailFieldImeOptions)
    assertEquals("Log in", RuntimeEnvironment.getApplication().getString(shown.submitButtonTextId))
  }

  /** Submits the form in [method] with [password] as the presenter does (SubmitLoginFunction). */
  private fun submit(method: ExamDateState, password: String): List<ActionSetReview> {
    // A real FragmentActivity supplies the fragment manager that SimpleDialogUtil needs inside the
    // flow.
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val flow = ExamSelectionFlow(
      account.accountManager, account.examData, account.context.resources, SimpleDialogUtil(activity.supportFragmentManager), Schedulers.trampoline(),
    )
    // With trampoline schedulers, work runs on the calling thread, so toList().blockingGet()
    // returns every emitted action in order.
    val resolver = ExamSelectionResolver(account.accountManager, flow, account.examData, CurrentDateTimeWrapper, Schedulers.trampoline())
    val state = viewModel.currentState().copy(loginMethod = method, password = password)
    return SubmitLoginFunction(viewModel, resolver).apply(state).toList().blockingGet()
  }

  @Test
  fun aSubmitMailsTheCodeOrLogsInAndAWrongPasswordIsACredentialsErrorAndNoAnswerAConnectionError() {
    // The user must exist on the server before any submit.
    account.createUser()
    // An e-mail submit emits the running state and then ActionSetMode; the empty password plays no
    // part.
    assertEquals(listOf(ActionSetQuizCount, ActionSetMode), submit(ExamDateState.MAGIC_EMAIL, ""))
    // The server recorded a six-character code for this address.
    assertEquals(6, account.server.lastCodeSentTo(EMAIL).length)
    // A wrong password ends in a LoginError that is not tied to either field.
    val wrong = submit(ExamDateState.PASSWORD, "Wrong12345").last() as LoginError
    assertEquals(RalsaRoResult.NONE, wrong.fieldType)
    assertEquals("Incorrect email or password", wrong.error.text.toString())
    val loggedIn = submit(ExamDateState.PASSWORD, StandInAccount.PASSWORD)
    assertSame(ActionSetQuizCount, loggedIn.first())
    // Picks the exam with the highest examVersion in the loaded bundle.
    val latest = account.accountManager.appBundle!!.exams.maxBy { it.compositeKey.examVersion }
    // the sample bundle holds one exam in two versions, so the version choice follows
    assertEquals(LoginSuccess(SelectExamVersionByName(latest.name, latest.examGuid)), loggedIn.last())
    // a failed e-mail request marks the e-mail field
    val emailError = LoginErrorMapper(viewModel, 0).apply(ParseException(ParseErrorType.SCRIPT_FAILED, "failed"))
    assertEquals(RalsaRoResult.EMAIL, emailError.fieldType)
    // Stopping the server makes the next submit fail to connect, so this step has to come after
    // the successful log-in.
    account.server.stop()
    val offline = submit(ExamDateState.PASSWORD, StandInAccount.PASSWORD).last() as LoginError
    assertEquals(RalsaRoResult.NONE, offline.fieldType)
    // Only the start of the message is checked.
    assertTrue(offline.error.text.toString().startsWith("Connection failed"))
  }
}
