package quiz.missed

/**
 * What the missed-questions set-up asks its screen to do.
 */
abstract class ConfigureAction
