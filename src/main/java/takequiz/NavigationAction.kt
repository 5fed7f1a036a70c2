package takequiz

/**
 * Where the take-quiz screen goes next.
 */
sealed class NavigationAction : Navigation
