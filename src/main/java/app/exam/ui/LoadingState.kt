package app.exam.ui

/**
 * Where a request of the exam settings screen stands (the failures, which carry their message,
 * are EditExamDateFailure and ResetProgressFailure).
 */
object LoadingState {
    object Idle : SettingsAction()

    object Loading : SettingsAction()

    object EditExamDateSuccess : SettingsAction()

    object ResetProgressSuccess : SettingsAction()
}
