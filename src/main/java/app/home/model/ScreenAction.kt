package app.home.model

/**
 * Change to the Settings tab state (user, bundle, exam, subscriptions, question serials).
 */
abstract class ScreenAction
