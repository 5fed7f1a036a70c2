package app.stats

/**
 * Replaces whether the user has premium access.
 */
data class SetHasPremiumAccess(
  val hasPremiumAccess: Boolean
) : StateAction()
