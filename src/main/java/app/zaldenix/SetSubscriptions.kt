package app.zaldenix

/**
 * Action carrying the subscription list to store in state.
 */
data class SetSubscriptions(
  val subscriptions: List<Subscription>
) : ActionSetTheme()
