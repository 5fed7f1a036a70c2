/*
 * Settings action carrying a chosen sync mode, which reduce copies into submitAnswersMode.
 */
package settings

import app.model.SyncMode

data class SetSubmitAnswersMode(val mode: SyncMode) : SettingsAction()
