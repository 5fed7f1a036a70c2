package app.common

/**
 * No single exam follows from the bundle and the user's enrollments (no bundle, or several exams).
 */
object Unknown : PurchaseState() {
    override fun toString() = "Unknown"
}
