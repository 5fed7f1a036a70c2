package app.common

/**
 * Where the app goes once an exam is chosen or a user has logged in ("exam selection path"):
 * ExamSelectionResolver produces it and the onboarding screens branch on it.
 */
abstract class PurchaseState {
    companion object {
        val Owned: PurchaseState get() = app.common.Owned
        val Unowned: PurchaseState get() = app.common.Unowned
    }
}
