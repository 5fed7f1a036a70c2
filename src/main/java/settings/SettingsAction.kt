package settings

/**
 * Choices made on the content preferences screen, each replacing one setting of [SettingsState].
 */
sealed class SettingsAction
