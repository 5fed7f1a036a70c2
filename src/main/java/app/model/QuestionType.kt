package app.model

/**
 * The answer form of a question; in JSON in camel case ("multipleChoice", "matrixCheckbox"). A type
 * the app does not know reads as UNKNOWN and such questions are dropped.
 */
enum class QuestionType {
    MULTIPLE_CHOICE,
    MULTIPLE_RESPONSE,
    TRUE_FALSE,
    MATRIX,
    MATRIX_CHECKBOX,
    MATRIX_RADIO_BUTTON,
    UNKNOWN;

    fun isMatrix(): Boolean = this == MATRIX || this == MATRIX_CHECKBOX || this == MATRIX_RADIO_BUTTON
}
