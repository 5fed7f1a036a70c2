package app.dispatch3

/**
 * Inputs of the select-exam reducer.
 */
sealed class SelectExamAction
