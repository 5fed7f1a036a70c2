package app.common

import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.base.SimpleDialogFragment

/**
 * Callbacks of the exam update dialogs: retrying a content fetch, or remembering
 * that a dialog was seen and then showing it.
 */
class ExamUpdateDialogHandler(
  val checker: ExamUpdateChecker,
  val metadata: ExamMetadata,
  val caseIndex: Int
) : (Any?) -> Unit {

  override fun invoke(consumer: Any?) {
    when (caseIndex) {
      // Retry from the content error dialog
      0 -> {
        val errorFragment =
          (consumer as SimpleDialogFragment)
        // The button is enabled while the retry runs and disabled again only on failure.
        errorFragment.setButtonEnabled(2131363177, true)
        checker.fetchExamContent(
          metadata, false, ExamContentAction(errorFragment, checker, 0),
          { errorFragment.setButtonEnabled(2131363177, false) }
        )
      }
      // Discontinued exam: mark the dialog as seen and show it
      1 -> {
        consumer as ExamMetadata
        // The seen flag is keyed by the exam's compositeKey, so each exam records its own dialog.
        val examSelectedDate = checker.selectedExamData
            .buildPrefKey(
                metadata.compositeKey,
            "HasSeenDiscontinuedDialog"
            )
        val editor = checker.selectedExamData
            .prefs
            .edit()
        editor.putBoolean(examSelectedDate, true)
        // apply writes asynchronously; the dialog is shown without waiting for the write.
        editor.apply()
        val action =
          ExamUpdateAction(checker, 1)
        checker.updateCheckDialogUtil.showDiscontinuingExamDialog(
          metadata,
          action
        )
      }
      // Major update: mark the dialog as seen and show it
      2 -> {
        // The dialog shows the consumer's metadata while the seen flag uses this handler's
        // metadata.
        val majorUpdateMetadata = consumer as ExamMetadata
        val examSelectedDate = checker.selectedExamData
            .buildPrefKey(
                metadata.compositeKey, "HasSeenMajorUpgradeDialog"
            )
        val editor = checker.selectedExamData
            .prefs
            .edit()
        editor.putBoolean(examSelectedDate, true)
        editor.apply()
        val action =
          ExamUpdateAction(checker, 4)
        checker.updateCheckDialogUtil.showMajorUpdateDialog(
          majorUpdateMetadata,
          action
        )
      }
      // Update from the major update dialog
      else -> {
        val parent =
          (consumer as SimpleDialogFragment)
        parent.setButtonEnabled(
          R.id.dialog_button_primary,
          true
        )
        // On failure this dismisses the dialog and opens the content error dialog, whose retry
        // goes back through case 0.
        checker.fetchExamContent(
          metadata, false, ExamContentAction(
              parent, checker, 1
          ),
          { parent.dismiss(); checker.updateCheckDialogUtil.showExamContentErrorDialog(ExamUpdateDialogHandler(checker, metadata, 0)) }
        )
      }
    }
  }
}
