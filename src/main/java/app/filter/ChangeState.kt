package app.filter

/**
 * Changes folded into the filter sheet's state.
 */
sealed class ChangeState
