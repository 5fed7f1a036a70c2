package app.common

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.cyriro.android.base.SimpleDialogFragment
import java.time.format.DateTimeFormatter

/**
 * Shows the dialog of a pending account deletion; keeps the one on screen so a new one can replace it.
 */
class DeleteAccountDialogUtil(activity: Activity, val fragmentManager: FragmentManager) {
    val resources = activity.resources
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM d, yyyy")
    var dialog: SimpleDialogFragment? = null
}
