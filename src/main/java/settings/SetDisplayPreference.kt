/*
 * Settings action carrying a chosen display mode, which reduce copies into SettingsState.
 */
package settings

import app.model.DisplayMode

data class SetDisplayPreference(val displayPreference: DisplayMode) : SettingsAction()
