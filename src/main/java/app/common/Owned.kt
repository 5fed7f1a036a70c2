package app.common

/**
 * The chosen exam is loaded and open to the user (free, or enrolled): onboarding can end.
 */
object Owned : PurchaseState() {
    override fun toString() = "Owned"
}
