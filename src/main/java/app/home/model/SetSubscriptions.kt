/*
 * Screen action carrying the list of SubscriptionEntity values for the screen.
 */
package app.home.model

data class SetSubscriptions(val subscriptions: List<SubscriptionEntity>) : ScreenAction()
