package app.common

/** The other names the screens give the exam selection paths. */
typealias Unavailable = Unowned
typealias NoPurchaseState = Unowned
typealias ReminderRowState = Unowned
typealias ExistingPurchaseState = Owned
typealias ActionSetTheme = Owned
typealias ActionSetDayStreak = Unknown
typealias ActionSetExam = Unknown

/** A loaded exam is owned when its popups show, that is when it is free or the user is enrolled. */
fun ExamLoaded(showPopups: Boolean): PurchaseState = if (showPopups) Owned else Unowned
