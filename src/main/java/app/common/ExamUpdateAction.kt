package app.common

/**
 * What follows an exam update step, picked by [kind]. 0: the content could not be loaded, so the
 * content error dialog is shown; 1: the discontinued exam's dialog button opens the switch-exam
 * sheet; 4: the major update dialog's button opens the sheet on the exam's versions.
 */
class ExamUpdateAction(val checker: ExamUpdateChecker, val kind: Int) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> checker.updateCheckDialogUtil.showExamContentErrorDialog()
      1 -> checker.switchExamSheetUtil.showSwitchExamSheet()
      else -> checker.switchExamSheetUtil.switchContentArea()
    }
  }
}
