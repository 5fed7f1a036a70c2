/*
 * Shows short snackbars on the activity's root content view, from a resource or plain text, at
 * once or after a one-second delay.
 */
package app.common

import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar

class SnackbarUtil(activity: AppCompatActivity) {

    /**
     * Looked up once at construction; !! throws if the content view is missing.
     */
    private val contentView = activity.findViewById<View>(android.R.id.content)!!

    @MainThread
    fun showMessage(@StringRes messageRes: Int) {
        Snackbar.make(contentView, contentView.resources.getText(messageRes), Snackbar.LENGTH_SHORT).show()
    }

    @MainThread
    fun showText(text: String) {
        Snackbar.make(contentView, text, Snackbar.LENGTH_SHORT).show()
    }

    fun showDelayed(@StringRes messageRes: Int) {
        // Posting through the view runs the snackbar on the main thread after 1000 ms.
        contentView.postDelayed({ showMessage(messageRes) }, 1000)
    }
}
