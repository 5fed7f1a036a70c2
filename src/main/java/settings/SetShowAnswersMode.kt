/*
 * Settings action carrying a chosen step mode, which reduce copies into showAnswersMode.
 */
package settings

import app.model.StepMode

data class SetShowAnswersMode(val mode: StepMode) : SettingsAction()
