package quiz

import android.app.Activity
import android.app.AlertDialog
import com.cyriro.android.R

/**
 * Offers to send a quiz again when its submission failed. LaunchActivity hands itself over while
 * it is alive; without an activity the failure is not shown.
 */
class QuizSubmissionDialogUtil {

    var activity: Activity? = null

    fun showSubmissionError(retry: () -> Unit) {
        val activity = activity ?: return
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.quiz_submission_error_title)
            .setMessage(R.string.quiz_submission_error_message)
            .setCancelable(false)
            .setPositiveButton(R.string.quiz_submission_retry) { _, _ -> retry() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
