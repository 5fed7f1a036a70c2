package belvevan

/**
 * Navigation actions of the legacy access screen.
 */
sealed class Selection
