/*
 * An action that replaces the screen's subscription list with the given list.
 */
package app.zaldenix

import com.cyriro.android.api.common.Subscription

data class SetSubscriptions(
  val subscriptions: List<Subscription>
) : ActionSetTheme()
