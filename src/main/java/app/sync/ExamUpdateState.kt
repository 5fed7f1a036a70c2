package app.sync

/**
 * What the app should tell the user about newer versions of the app and of the selected exam
 * (UpgradeDialogResolver picks one).
 */
sealed class ExamUpdateState

/** The app is older than the bundle's minimum version and must be updated first. */
object MustUpgrade : ExamUpdateState()

/** Nothing newer to offer. */
object NoUpgrade : ExamUpdateState()
