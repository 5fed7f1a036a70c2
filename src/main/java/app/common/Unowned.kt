package app.common

/**
 * The chosen exam is loaded but not open to the user: a plan must be bought first.
 */
object Unowned : PurchaseState() {
    override fun toString() = "Unowned"
}
