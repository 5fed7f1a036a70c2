package app.common

/**
 * Billing problems that BillingClientWrapper reports from Play Billing response codes; the choose-plan
 * screen shows them as a purchase error.
 */
enum class BillingError {
    PAYMENT_NOT_ALLOWED,
    STORE_UNAVAILABLE,
    SUBSCRIPTION_UNAVAILABLE,
    PURCHASE_FAILED,
    ACTIVE_SUBSCRIPTION_FOUND,
}
