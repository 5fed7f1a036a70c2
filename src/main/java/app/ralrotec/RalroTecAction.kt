package app.ralrotec

/**
 * A quiz start asked for by a set-up screen that is not a sheet result (Level Up).
 */
abstract class RalroTecAction
