package account.details

import com.cyriro.android.api.common.Subscription

// What the subscriptions filter of the account details screen keeps: active bundle subscriptions
// that renew on their own (those the screen offers to manage or cancel).
val Subscription.isActive: Boolean get() = isActive()

val Subscription.isValid: Boolean get() = hasBundleCode()

val Subscription.isAutoRenewing: Boolean get() = willAutoRenew
