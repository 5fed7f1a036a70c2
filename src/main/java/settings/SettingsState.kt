/*
 * Holds each choice twice: the initial values loaded from preferences, and the current values that
 * reduce replaces; loadItem compares each pair to detect changes.
 */
package settings

import app.model.DisplayMode
import app.model.StepMode
import app.model.SubjectOrder
import app.model.SyncMode

data class SettingsState(
        val initialShowAnswersMode: StepMode,
        val initialSubmitAnswersMode: SyncMode,
        val initialSubjectOrder: SubjectOrder,
        val initialDisplayPreference: DisplayMode,
        val showAnswersMode: StepMode,
        val submitAnswersMode: SyncMode,
        val subjectOrder: SubjectOrder,
        val displayPreference: DisplayMode
)
