package exam.selection

/**
 * Inputs of the switch-exam reducer.
 */
sealed class Action
