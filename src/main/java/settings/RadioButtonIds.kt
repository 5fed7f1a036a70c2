package settings

/**
 * Ids of the radio buttons that show the current choice in each group of the content preferences
 * screen.
 */
data class RadioButtonIds(
    val showAnswersId: Int,
    val submitAnswersId: Int,
    val subjectOrderId: Int,
    val displayPreferenceId: Int
)
