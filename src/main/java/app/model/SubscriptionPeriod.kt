/*
 * The billing periods a subscription can renew on.
 */
package app.model

enum class SubscriptionPeriod {
    MONTHLY,
    QUARTERLY,
    YEARLY,
}
