package app.license

/** The licence form's state and actions name its loading state (LoadingState) so. */
typealias Callbacks = LoadingState

/** A refused or failed activation, with the message shown. */
abstract class ErrorState : LoadingState()
