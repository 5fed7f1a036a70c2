/*
 * Saves four content choices as enum ordinals in preferences and builds SettingsViewModel over
 * them. It checks that the first radio selections match those choices. hasChanges must turn on
 * when a choice differs from the saved one and off when it returns. setState and loadItem are
 * called directly, so no view is needed.
 */
package settings

import androidx.core.content.edit
import app.common.NightModeUtil
import app.model.DisplayMode
import app.model.StepMode
import app.model.SubjectOrder
import app.model.SyncMode
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** J39: the content preferences screen opens on the saved choices and knows when one was changed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentPreferencesViewModelTest {
    @get:Rule val account = StandInAccount()

    @Test
    fun theScreenStartsFromTheSavedChoicesAndMarksChanges() {
        val preferences = account.preferences
        // Stored by ordinal, so reordering any of these enums would change what is read back.
        preferences.prefs.edit {
            putInt("ShowAnswersMode", StepMode.AT_THE_END.ordinal)
            putInt("SubmitAnswersMode", SyncMode.MANUAL.ordinal)
            putInt("SubjectOrder", SubjectOrder.LOWEST_TO_HIGHEST_SCORE.ordinal)
            putInt("DisplayPreference", DisplayMode.DARK.ordinal)
        }
        val viewModel = SettingsViewModel(SettingsMapper(0), preferences, NightModeUtil, account.accountManager)

        // Each saved choice maps to one radio id, in the order show answers, submit answers,
        // subject order, display.
        assertEquals(
            RadioButtonIds(R.id.showAnswersAtTheEnd, R.id.submitAnswersManually, R.id.order3, R.id.displayPreferenceDark),
            viewModel.stateStream.blockingGet()
        )
        // With answers shown at the end, the submit-answers choice is hidden.
        assertEquals(SettingsUiModel(submitAnswersIsVisible = false, hasChanges = false), viewModel.viewStates.blockingFirst())

        // Showing answers as you go differs from the saved choice and makes the submit-answers
        // choice visible.
        viewModel.setState(viewModel.currentState().copy(showAnswersMode = StepMode.AS_I_GO))
        val changed = viewModel.loadItem(viewModel.currentState())
        assertTrue(changed.submitAnswersIsVisible)
        assertTrue(changed.hasChanges)

        // Going back to the saved choice leaves nothing to save.
        viewModel.setState(viewModel.currentState().copy(showAnswersMode = StepMode.AT_THE_END))
        assertFalse(viewModel.loadItem(viewModel.currentState()).hasChanges)
    }
}
