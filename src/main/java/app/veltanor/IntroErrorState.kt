package app.veltanor

/**
 * Error shown on the assignments intro page: over the whole page (FullPage) or in line (Inline).
 */
abstract class IntroErrorState
