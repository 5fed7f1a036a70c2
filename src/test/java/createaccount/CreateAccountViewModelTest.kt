/*
 * Drives CreateAccountViewModel against the account and server from the StandInAccount rule.
 * handleItem maps each submit outcome to where the app goes next. loadItem turns a ScreenState
 * into what the form shows. submitEmail emits the states of one submit.
 */
package createaccount

import app.common.Owned
import app.common.SelectExamVersionByName
import app.common.Unknown
import app.common.Unowned
import app.sync.OnboardingCompleter
import com.cyriro.android.util.AccessibleText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** Create account (J10): where a created account leads and how the form shows the submit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CreateAccountViewModelTest {

  @get:Rule val account = StandInAccount()

  /**
   * Each test builds a fresh view model on the rule's account manager, and the same manager goes
   * to OnboardingCompleter, so both work on one account.
   */
  private fun viewModel() = account.accountManager.let {
    CreateAccountViewModel(CreateAccountMapper(6), it, OnboardingCompleter(it), account.context.resources)
  }

  @Test
  fun aCreatedAccountLeadsWhereTheExamSelectionPathPoints() {
    val viewModel = viewModel()
    // after wraps one action in a ScreenState with a fixed address and returns where handleItem
    // leads.
    fun after(action: ActionSetExam) = viewModel.handleItem(ScreenState("new@example.com", action))
    assertTrue(viewModel.handleItem(viewModel.currentState()) is Idle)
    assertEquals(ShowMagicLinkSent("new@example.com"), after(NoPermissionRow))
    // A version choice by name leads to the version screen with both names. Owned and Unknown both
    // count as a created account, and only Unowned leads to the plan choice.
    assertEquals(ShowSelectExamVersion("Exam", "G1"), after(SubmitEmailSuccess(SelectExamVersionByName("Exam", "G1"))))
    assertSame(AccountCreated, after(SubmitEmailSuccess(Owned)))
    assertSame(AccountCreated, after(SubmitEmailSuccess(Unknown)))
    assertSame(ShowChoosePlan, after(SubmitEmailSuccess(Unowned)))
  }

  @Test
  fun theFormLocksWhileSubmittingAndShowsTheError() {
    val viewModel = viewModel()
    val idle = viewModel.loadItem(viewModel.currentState())
    assertTrue(idle.controlsEnabled)
    assertNull(idle.submitEmailError)
    // loadItem shows ExamDateState as a running submit: the submit shows loading and the controls
    // lock.
    val loading = viewModel.loadItem(ScreenState("new@example.com", ExamDateState))
    assertTrue(loading.submitIsLoading)
    assertFalse(loading.controlsEnabled)
    val error = SubmitEmailError(ErrorFieldType.EMAIL, AccessibleText("Taken", "Taken"))
    assertEquals(error, viewModel.loadItem(ScreenState("new@example.com", error)).submitEmailError)
  }

  @Test
  fun submittingMailsTheLogInCodeOrNamesTheFieldAtFault() {
    val viewModel = viewModel()
    // A valid submit emits ExamDateState and then NoPermissionRow, and the server records a code
    // sent to that address.
    assertEquals(listOf(ExamDateState, NoPermissionRow), viewModel.submitEmail("new@example.com").toList().blockingGet())
    assertNotNull(account.server.lastCodeSentTo("new@example.com"))
    // A malformed address ends in an error that names the EMAIL field.
    val refused = viewModel.submitEmail("not-an-address").toList().blockingGet().last() as SubmitEmailError
    assertEquals(ErrorFieldType.EMAIL, refused.errorFieldType)
    account.server.stop()
    // With the server stopped, the request fails with no field to blame, so the error names NONE.
    // blockingLast reads only the final state.
    assertEquals(ErrorFieldType.NONE, (viewModel.submitEmail("new@example.com").blockingLast() as SubmitEmailError).errorFieldType)
  }
}
