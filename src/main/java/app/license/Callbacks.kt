package app.license

/** Progress of a licence code activation, as shown by the licence code form. */
abstract class Callbacks

/** A refused or failed activation, with the message shown. */
abstract class ErrorState : Callbacks()
