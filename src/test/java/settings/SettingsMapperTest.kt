/*
 * Unit tests for SettingsMapper, which turns a checked radio button id into one of the four
 * preference values, turns each value into its setting action, and turns a SettingsState into the
 * button ids to check. Each mapper answers only for its own group's ids. The state mapping reads
 * four of the eight values SettingsState holds.
 */
package settings

import app.model.DisplayMode
import app.model.StepMode
import app.model.SubjectOrder
import app.model.SyncMode
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** J39: the content preference radio groups, read into settings and shown back from the state. */
class SettingsMapperTest {

    /**
     * Each mapper is called through apply, one group at a time.
     */
    @Test
    fun checkedRadioButtonsBecomeSettingActions() {
        assertEquals(StepMode.AT_THE_END, SettingsMapper.showAnswersMapper.apply(R.id.showAnswersAtTheEnd))
        assertEquals(SyncMode.MANUAL, SettingsMapper.submitAnswersMapper.apply(R.id.submitAnswersManually))
        // In the order group, order3 maps to LOWEST_TO_HIGHEST_SCORE.
        assertEquals(SubjectOrder.LOWEST_TO_HIGHEST_SCORE, SettingsMapper.subjectOrderMapper.apply(R.id.order3))
        assertEquals(DisplayMode.MATCH_SYSTEM, SettingsMapper.displayPreferenceMapper.apply(R.id.displayPreferenceAuto))
        assertEquals(DisplayMode.DARK, SettingsMapper.displayPreferenceMapper.apply(R.id.displayPreferenceDark))

        // Each action is compared by equality, so it must carry exactly the value passed in.
        assertEquals(SetShowAnswersMode(StepMode.AS_I_GO), SettingsMapper.setShowAnswersAction.apply(StepMode.AS_I_GO))
        assertEquals(SetSubjectOrder(SubjectOrder.ALPHABETICAL), SettingsMapper.setSubjectOrderAction.apply(SubjectOrder.ALPHABETICAL))
        assertEquals(SetDisplayPreference(DisplayMode.LIGHT), SettingsMapper.setDisplayPreferenceAction.apply(DisplayMode.LIGHT))
        assertEquals(SetSubmitAnswersMode(SyncMode.AUTOMATIC), SettingsMapper.setSubmitAnswersAction.apply(SyncMode.AUTOMATIC))
    }

    @Test
    fun aButtonOfAnotherGroupIsRefused() {
        // A button id from another group is refused with IllegalArgumentException, not mapped to a
        // default.
        assertThrows(IllegalArgumentException::class.java) { SettingsMapper.showAnswersMapper.apply(R.id.order1) }
        assertThrows(IllegalArgumentException::class.java) { SettingsMapper.displayPreferenceMapper.apply(R.id.submitAnswersManually) }
    }

    @Test
    fun theStateChecksOneButtonPerGroup() {
        // The two sets of four differ in every value, so the result shows which set the mapper
        // reads.
        val state = SettingsState(
            StepMode.AS_I_GO, SyncMode.AUTOMATIC, SubjectOrder.ALPHABETICAL, DisplayMode.MATCH_SYSTEM,
            StepMode.AT_THE_END, SyncMode.MANUAL, SubjectOrder.HIGHEST_TO_LOWEST_SCORE, DisplayMode.LIGHT
        )

        // The ids match the last four values: AT_THE_END, MANUAL, HIGHEST_TO_LOWEST_SCORE (order2)
        // and LIGHT. The first four have no effect here.
        assertEquals(
            RadioButtonIds(R.id.showAnswersAtTheEnd, R.id.submitAnswersManually, R.id.order2, R.id.displayPreferenceLight),
            SettingsMapper.stateToRadioIds.apply(state)
        )
    }
}
