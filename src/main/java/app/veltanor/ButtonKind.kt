package app.veltanor

/**
 * What the primary button of the assignments sheet does.
 */
enum class ButtonKind { LOAD, START_QUIZ, CANCEL, SWITCH, SWITCH_CONTENT_AREA }
