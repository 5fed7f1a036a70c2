package app.home.model

/** The settings tab's footer: the build line, with the action button beside it. */
data class SectionHeaderRow(val title: String) : SettingsRow(4)
