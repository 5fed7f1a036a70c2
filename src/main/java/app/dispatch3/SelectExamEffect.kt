package app.dispatch3

/**
 * Navigation effects of the select-exam screen.
 */
sealed class SelectExamEffect
