package app.common

import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import com.cyriro.android.launch.LaunchActivity

class SnackbarUtil(activity: LaunchActivity) {

    /**
     * The content view is looked up once, when the object is built.
     */
    private val contentView = activity.findViewById<View>(android.R.id.content)

    @MainThread
    fun showMessage(@StringRes messageRes: Int) {
        E7.k_2.g(contentView, contentView.resources.getText(messageRes)).h()
    }

    @MainThread
    fun showText(text: String) {
        E7.k_2.g(contentView, text).h()
    }

    fun showDelayed(@StringRes messageRes: Int) {
        // Posting through the view runs the call on the main thread one second later, as
        // showMessage requires.
        contentView.postDelayed({ showMessage(messageRes) }, 1000)
    }
}
