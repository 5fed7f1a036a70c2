package app.common

/**
 * Where the app goes once an exam is chosen or a user has logged in ("exam selection path"):
 * ExamSelectionResolver produces it and the onboarding screens branch on it.
 */
abstract class PurchaseState
