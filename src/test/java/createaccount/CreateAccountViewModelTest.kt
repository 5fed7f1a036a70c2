package createaccount

import analytics.AnalyticsTracker
import analytics.CrashlyticsReporter
import analytics.CustomerIoTracker
import analytics.IntercomWrapper
import analytics.SessionState
import app.common.AppContextHolder
import app.common.CollapsibleCardStateUtil
import app.common.CurrentDateTimeWrapper
import app.common.FileStorage
import app.common.Owned
import app.common.SelectExamVersionByName
import app.common.Unknown
import app.common.Unowned
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.OnboardingCompleter
import app.sync.PreferenceStore
import app.sync.RemoteApiClient
import app.sync.SessionStore
import com.cyriro.android.util.AccessibleText
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import util.AdvertisingIdClientWrapper

/** Create account (J10): where a created account leads and how the form shows the submit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CreateAccountViewModelTest {

  private fun viewModel(): CreateAccountViewModel {
    val context = RuntimeEnvironment.getApplication()
    val examData = ExamDataStore(context)
    val session = SessionState(examData)
    val client = RemoteApiClient(AppContextHolder(context), session)
    val preferences = PreferenceStore(context, examData)
    val analytics = AnalyticsTracker(session, IntercomWrapper(), CrashlyticsReporter(), CustomerIoTracker(), preferences)
    val accountManager = AccountManager(
      client, SessionStore(context), examData, preferences, FileStorage(context, analytics, client),
      CollapsibleCardStateUtil(context), CurrentDateTimeWrapper, analytics, AdvertisingIdClientWrapper(context),
      Schedulers.trampoline(),
    )
    return CreateAccountViewModel(CreateAccountMapper(6), accountManager, OnboardingCompleter(accountManager), context.resources)
  }

  @Test
  fun aCreatedAccountLeadsWhereTheExamSelectionPathPoints() {
    val viewModel = viewModel()
    fun after(action: ActionSetExam) = viewModel.handleItem(ScreenState("new@example.com", action))
    assertTrue(viewModel.handleItem(viewModel.currentState()) is Idle)
    assertEquals(ShowMagicLinkSent("new@example.com"), after(NoPermissionRow))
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
    val loading = viewModel.loadItem(ScreenState("new@example.com", ExamDateState))
    assertTrue(loading.submitIsLoading)
    assertFalse(loading.controlsEnabled)
    val error = SubmitEmailError(ErrorFieldType.EMAIL, AccessibleText("Taken", "Taken"))
    assertEquals(error, viewModel.loadItem(ScreenState("new@example.com", error)).submitEmailError)
  }
}
