package app.screens

/**
 * Inputs of the code screen's state reducer (SubmitCodeMapper).
 */
internal sealed class SubmitCodeAction
