package app.chooseplan.ui

/**
 * Where the Play purchase flow of the choose-plan and verification-failed screens stands.
 */
sealed class PurchaseState

/** The purchase flow was asked for and is starting. */
object PurchaseStarted : PurchaseState()

/** The billing flow is being launched (purchase screen of the store). */
object LaunchingPurchaseFlow : PurchaseState()

/** The store holds the purchase as pending (not paid yet). */
object PurchasePending : PurchaseState()

/** The purchase was validated and acknowledged. */
object PurchaseFinished : PurchaseState()

/** The flow went back to its start (cancelled or dismissed). */
object PurchaseReset : PurchaseState()

/** No flow is running. */
object ActionNone : PurchaseState()
