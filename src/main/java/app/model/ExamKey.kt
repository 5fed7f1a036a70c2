package app.model

/**
 * How a minor exam version update is announced: NONE updates silently, DIALOG and BANNER show the
 * update's messaging (UpgradeDialogResolver tells them apart by ordinal).
 */
enum class ExamKey {
    NONE,
    DIALOG,
    BANNER,
}
