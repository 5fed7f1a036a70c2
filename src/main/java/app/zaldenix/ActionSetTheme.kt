package app.zaldenix

/**
 * Inputs of the exam version reducer.
 */
sealed class ActionSetTheme
