package settings

/**
 * What the settings screen shows besides its radio groups: whether the submit-answers group
 * applies (answers shown as you go) and whether any choice differs from the stored one.
 */
data class SettingsUiModel(
        val submitAnswersIsVisible: Boolean,
        val hasChanges: Boolean
)
