package app.screens

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import app.common.CurrentDateTimeWrapper
import app.common.ExamSelectionResolver
import app.common.SelectExamVersionByName
import app.common.SimpleDialogUtil
import app.submission.SubmitCodeRequest
import app.sync.ExamSelectionFlow
import com.cyriro.android.ContainerApplication
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import support.ResourceProvider
import testsupport.StandInAccount

/** The e-mailed code screen (J09): submit and resend against the server stand-in, and where they lead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ContainerApplication::class)
class EmailVerificationViewModelTest {
  @get:Rule
  val account = StandInAccount()
  /**
   * Both are getters, so they always read through the rule's current account.
   */
  private val server get() = account.server
  private val accountManager get() = account.accountManager
  private lateinit var resolver: ExamSelectionResolver
  private lateinit var viewModel: EmailVerificationViewModel

  @Before
  fun start() {
    // A real activity gives SimpleDialogUtil a fragment manager to show dialogs on.
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val flow = ExamSelectionFlow(
      accountManager, account.examData, account.context.resources, SimpleDialogUtil(activity.supportFragmentManager), Schedulers.trampoline(),
    )
    resolver = ExamSelectionResolver(accountManager, flow, account.examData, CurrentDateTimeWrapper, Schedulers.trampoline())
    viewModel = EmailVerificationViewModel(
      SavedStateHandle(mapOf("email" to EMAIL)), ResourceProvider(account.context.resources, 2), accountManager, account.context.resources,
    )
  }

  /**
   * The view model's state is cast to State; any other type fails the test here.
   */
  private fun state() = viewModel.currentState() as State

  /** Reduces [action] into the view model's state, as the presenter's scan does. */
  private fun reduce(action: SubmitCodeAction) = viewModel.setState(SubmitCodeMapper(viewModel, 0).apply(action, state()))

  /**
   * The request is applied to Unit, so the code must already be in the view model's state.
   */
  private fun submit(code: String): List<Any> {
    reduce(SetCode(code))
    // toList blocks until the request completes, so every emitted state is returned in order.
    return SubmitCodeRequest(viewModel, resolver, 2).apply(Unit).toList().blockingGet()
  }

  private fun view() = viewModel.loadItem(state()) as MagicLinkSentViewState

  @Test
  fun theMailedCodeLogsInAndLeadsToTheVersionChoice() {
    accountManager.sendMagicLink(EMAIL).blockingGet()
    val results = submit(server.lastCodeSentTo(EMAIL))
    assertSame(SubmitCodeLoading, results.first())
    // The latest version is the one with the highest examVersion.
    val latest = accountManager.appBundle!!.exams.maxBy { it.compositeKey.examVersion }
    // the sample bundle holds one exam in two versions, so the version choice follows
    assertEquals(SubmitCodeSuccess(SelectExamVersionByName(latest.name, latest.examGuid)), results.last())
    // Submitting the code logs in as the mailed address.
    assertEquals(EMAIL, accountManager.currentUser!!.email)

    reduce(SetSubmitCodeState(results.last() as SubmitCodeState))
    // After success, handleItem navigates to the version choice for that exam.
    assertEquals(GoToSelectExamVersion(latest.name, latest.examGuid), viewModel.handleItem(state()))
    // a log-in opened from another screen goes back there instead
    assertEquals(ReturnTo(7), viewModel.handleItem(state().copy(openedFromId = 7)))
  }

  @Test
  fun aWrongCodeIsInvalidAndAFailedConnectionOffersARetry() {
    accountManager.sendMagicLink(EMAIL).blockingGet()
    val code = server.lastCodeSentTo(EMAIL)
    // Picks whichever of the two codes differs from the mailed one, so the submission is always
    // wrong.
    val wrong = submit(if (code == "000000") "111111" else "000000").last() as SubmitCodeError
    assertEquals(ReminderRowState.INVALID_CODE, wrong.type)
    assertEquals(RuntimeEnvironment.getApplication().getString(2132018176), wrong.error.text)
    reduce(SetSubmitCodeState(wrong))
    // An invalid code offers a resend, not a retry.
    assertTrue(view().resendEmailIsVisible)
    assertFalse(view().retryIsVisible)

    reduce(SetSubmitCodeState(SubmitCodeLoading))
    // While loading, both the controls and the code field are disabled.
    assertFalse(view().controlsEnabled)
    assertFalse(view().codeFieldIsEnabled)

    // With the server stopped, submitting the correct code fails as a connection error.
    server.stop()
    val offline = submit(code).last() as SubmitCodeError
    assertEquals(ReminderRowState.SUBMIT_CODE_CONNECTION, offline.type)
    reduce(SetSubmitCodeState(offline))
    // A connection failure offers a retry instead of a resend and enables the controls again.
    assertTrue(view().retryIsVisible)
    assertFalse(view().resendEmailIsVisible)
    assertTrue(view().controlsEnabled)
  }

  @Test
  fun aResentEmailIsAnnouncedAndItsFailureIsAResendError() {
    // The mapper's result is an Observable; toList collects every state it emits.
    val resend = (ResendEmailMapper(viewModel, 0).apply(Unit) as io.reactivex.rxjava3.core.Observable<*>).toList().blockingGet()
    assertEquals(listOf(SubmitCodeLoading, EmailResent), resend)
    // The resend mails a fresh code of 6 characters.
    assertEquals(6, server.lastCodeSentTo(EMAIL).length)
    reduce(SetSubmitCodeState(EmailResent))
    // An announced resend shows a snackbar naming the address.
    assertEquals(ShowEmailResentSnackbar(EMAIL), viewModel.handleItem(state()))

    server.stop()
    // blockingLast takes only the final emission, which is the error.
    val failed = (ResendEmailMapper(viewModel, 0).apply(Unit) as io.reactivex.rxjava3.core.Observable<*>).blockingLast()
    assertEquals(ReminderRowState.RESEND_EMAIL_CONNECTION, (failed as SubmitCodeError).type)
    // A failed resend leads to no navigation.
    assertSame(NoOp, viewModel.handleItem(state().copy(submitCodeState = failed)))
  }

  private companion object {
    const val EMAIL = "learner@example.com"
  }
}
