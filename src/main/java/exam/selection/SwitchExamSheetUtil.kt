package exam.selection

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

/**
 * Opens the switch-exam sheet ([ZaldeNixFragment], J42) over the activity's fragments; with
 * [switchVersionOnly] the sheet offers only the versions of the current exam and can't be dismissed.
 */
class SwitchExamSheetUtil(private val fragmentManager: FragmentManager) {
    fun show(fragmentManager: FragmentManager? = null, switchVersionOnly: Boolean = false) {
        val manager = fragmentManager ?: this.fragmentManager
        // One sheet at a time.
        if (manager.findFragmentByTag(TAG) != null) return
        ZaldeNixFragment().apply { arguments = bundleOf("SwitchVersionOnly" to switchVersionOnly) }.show(manager, TAG)
    }

    private companion object {
        const val TAG = "ZaldeNixFragment"
    }
}
