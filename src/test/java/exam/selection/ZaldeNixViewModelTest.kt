/*
 * Drives ZaldeNixViewModel through its pages, its version choice and its content load for a
 * logged-in account. All Rx work runs on the trampoline scheduler, so each stream completes on the
 * test thread before blockingGet returns.
 */
package exam.selection

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import app.common.CurrentDateTimeWrapper
import app.common.SimpleDialogUtil
import app.sync.ExamSelectionFlow
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** Switch exam (J42): the sheet's pages, the version choice and loading it from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZaldeNixViewModelTest {
  @get:Rule val account = StandInAccount()

  @Test
  fun aChosenVersionBecomesTheCurrentExamWithItsContent() {
    account.logIn()
    // blockingGet waits for hasAccess to finish before appBundle is read below.
    account.accountManager.hasAccess().blockingGet()
    // The versions are sorted newest first. last() is the oldest and becomes the current exam, and
    // first() is the newest, which the sheet then picks.
    val versions = account.accountManager.appBundle!!.exams.sortedByDescending { it.compositeKey.examVersion }
    account.examData.setSelectedExam(versions.last())
    // SimpleDialogUtil needs a fragment manager, so a real activity is set up to supply one.
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val flow = ExamSelectionFlow(
      account.accountManager, account.examData, account.context.resources, SimpleDialogUtil(activity.supportFragmentManager), Schedulers.trampoline(),
    )
    fun viewModel(args: Map<String, Any>) =
      ZaldeNixViewModel(account.examData, Schedulers.trampoline(), account.accountManager, CurrentDateTimeWrapper, SavedStateHandle(args))

    val versionOnly = viewModel(mapOf("SwitchVersionOnly" to true))
    assertEquals(ReminderTimeState.SECOND, versionOnly.initialState.currentPage)
    // previousPage emits nothing here, because the sheet starts on its second page with nothing
    // before it.
    assertTrue(versionOnly.previousPage().toList().blockingGet().isEmpty())

    val sheet = viewModel(emptyMap())
    assertEquals(ReminderTimeState.FIRST, sheet.initialState.currentPage)
    // loadExamContent emits nothing before a version has been chosen.
    assertTrue(sheet.loadExamContent(flow).toList().blockingGet().isEmpty())
    assertEquals(listOf(ReminderTimeState.SECOND), sheet.nextPage().toList().blockingGet())
    var state = sheet.reduce(sheet.initialState, SetSelectedExamData(versions.first()))
    assertTrue(versions.first() in state.selectVersionState.exams)
    // reduce returns states without applying them. setState makes the state built here current,
    // and previousPage and loadExamContent then read it.
    state = sheet.reduce(sheet.reduce(state, SetCurrentPage(ReminderTimeState.SECOND)), SetSelectedExamVersionData(versions.first()))
    sheet.setState(state)
    assertEquals(listOf(ReminderTimeState.FIRST), sheet.previousPage().toList().blockingGet())
    // The load emits Loading, then Success with the chosen version's name, and stores that version
    // as the selected exam.
    assertEquals(listOf(LoadExamContentStates.Loading, Success(versions.first().name)), sheet.loadExamContent(flow).toList().blockingGet())
    assertEquals(versions.first(), account.examData.selectedExam)

    // events is subscribed before the failing load so that the message it sends is caught.
    val messages = sheet.events.test()
    account.server.stop()
    assertEquals(LoadExamContentStates.Failed, sheet.loadExamContent(flow).blockingLast())
    messages.assertValue(2132018094)
  }
}
