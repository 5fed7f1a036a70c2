package settings

import analytics.AnalyticsTracker
import analytics.CrashlyticsReporter
import analytics.CustomerIoTracker
import analytics.IntercomWrapper
import analytics.SessionState
import androidx.core.content.edit
import app.common.AppContextHolder
import app.common.CollapsibleCardStateUtil
import app.common.CurrentDateTimeWrapper
import app.common.FileStorage
import app.common.NightModeUtil
import app.model.DisplayMode
import app.model.StepMode
import app.model.SubjectOrder
import app.model.SyncMode
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.PreferenceStore
import app.sync.RemoteApiClient
import app.sync.SessionStore
import com.cyriro.android.R
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import util.AdvertisingIdClientWrapper

/** J39: the content preferences screen opens on the saved choices and knows when one was changed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentPreferencesViewModelTest {

    @Test
    fun theScreenStartsFromTheSavedChoicesAndMarksChanges() {
        val context = RuntimeEnvironment.getApplication()
        val examData = ExamDataStore(context)
        val preferences = PreferenceStore(context, examData)
        preferences.prefs.edit {
            putInt("ShowAnswersMode", StepMode.AT_THE_END.ordinal)
            putInt("SubmitAnswersMode", SyncMode.MANUAL.ordinal)
            putInt("SubjectOrder", SubjectOrder.LOWEST_TO_HIGHEST_SCORE.ordinal)
            putInt("DisplayPreference", DisplayMode.DARK.ordinal)
        }
        val session = SessionState(examData)
        val client = RemoteApiClient(AppContextHolder(context), session)
        val analytics = AnalyticsTracker(session, IntercomWrapper(), CrashlyticsReporter(), CustomerIoTracker(), preferences)
        val accountManager = AccountManager(
            client, SessionStore(context), examData, preferences, FileStorage(context, analytics, client),
            CollapsibleCardStateUtil(context), CurrentDateTimeWrapper, analytics, AdvertisingIdClientWrapper(context),
            Schedulers.trampoline(),
        )
        val viewModel = SettingsViewModel(SettingsMapper(0), preferences, NightModeUtil, accountManager)

        assertEquals(
            RadioButtonIds(R.id.showAnswersAtTheEnd, R.id.submitAnswersManually, R.id.order3, R.id.displayPreferenceDark),
            viewModel.stateStream.blockingGet()
        )
        assertEquals(SettingsUiModel(submitAnswersIsVisible = false, hasChanges = false), viewModel.viewStates.blockingFirst())

        viewModel.setState(viewModel.currentState().copy(showAnswersMode = StepMode.AS_I_GO))
        val changed = viewModel.loadItem(viewModel.currentState())
        assertTrue(changed.submitAnswersIsVisible)
        assertTrue(changed.hasChanges)

        // Going back to the saved choice leaves nothing to save.
        viewModel.setState(viewModel.currentState().copy(showAnswersMode = StepMode.AT_THE_END))
        assertFalse(viewModel.loadItem(viewModel.currentState()).hasChanges)
    }
}
