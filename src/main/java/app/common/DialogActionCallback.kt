/*
 * Runs as a no-argument function. Kind 0 picks one button id and every other kind picks a second
 * id. The snackbar and resources come from the ExamUpdateChecker it was given.
 */
package app.common

import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment

/**
 * Disables the dialog button selected by [kind], dismisses the dialog and shows the install error.
 */
class DialogActionCallback(val fragment: SimpleDialogFragment, val owner: ExamUpdateChecker, val kind: Int) : () -> Unit
{
    override fun invoke()
    {
        // Only the disabled button id differs between the branches. The dismissal and the
        // install-error text are the same.
        when(kind)
        {
            0 ->
            {
                fragment.setButtonEnabled(2131363177, false)
                fragment.dismiss()
                owner.snackbarUtil.showText(owner.resources.getString(R.string.update_dialog_error_install))
            }
            else ->
            {
                fragment.setButtonEnabled(2131362262, false)
                fragment.dismiss()
                owner.snackbarUtil.showText(owner.resources.getString(R.string.update_dialog_error_install))
            }
        }
    }
}
