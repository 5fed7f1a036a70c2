/*
 * Screen callback carrying the exam name for the content-loaded snackbar.
 */
package exam.selection

data class ShowContentLoadedSnackbar(val examName: String) : ExamSelectionScreenCallbacks()
