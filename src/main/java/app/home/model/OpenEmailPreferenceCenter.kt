/*
 * A settings event that carries a single URL, for opening the email preference centre.
 */
package app.home.model

data class OpenEmailPreferenceCenter(val url: String) : SettingsEvent()
