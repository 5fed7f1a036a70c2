package app.common

/** The purchase error a choose-plan purchase state carries is the billing error of the store. */
typealias PurchaseErrorCode = BillingError
