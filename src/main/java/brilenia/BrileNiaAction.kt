package brilenia

/**
 * What a start tap on the build-your-own sheet leads to.
 */
sealed class BrileNiaAction

/** Nothing to start. */
object NoAction : BrileNiaAction()
