package app.screens

/**
 * Navigation and one-off actions of the code screen.
 */
internal sealed class NavigationAction
