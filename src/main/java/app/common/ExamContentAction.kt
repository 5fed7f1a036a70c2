package app.common

import com.cyriro.android.base.SimpleDialogFragment

/**
 * Runs when exam content loaded from an update dialog: the dialog ([fragment]; kind 0 the content
 * error dialog's retry, 1 the major update dialog) has done its work and goes away.
 */
class ExamContentAction(val fragment: SimpleDialogFragment, val checker: ExamUpdateChecker, val kind: Int) : () -> Unit {
  override fun invoke() {
    when (kind) {
      else -> fragment.dismiss()
    }
  }
}
