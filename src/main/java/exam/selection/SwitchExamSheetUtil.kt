package exam.selection

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.common.FragmentCallbacks

/**
 * Shows at most one switch-exam sheet (the exam and version picker, [ZaldeNixFragment]) on the
 * given FragmentManager.
 */
class SwitchExamSheetUtil(val fragmentManager: FragmentManager) {
  var switchExamFragment: DialogFragment? = null

  init {
    // A sheet the FragmentManager restores itself is adopted as this util's sheet.
    fragmentManager.registerFragmentLifecycleCallbacks(FragmentCallbacks(4, this), false)
  }

  /** The sheet with the exam list first. */
  fun showSwitchExamSheet() = show()

  /** The sheet for the version (content area) of the selected exam only; it can't be dismissed. */
  fun switchContentArea() = show(switchVersionOnly = true)

  fun show(fragmentManager: FragmentManager? = null, switchVersionOnly: Boolean = false) {
    switchExamFragment?.dismiss()
    val manager = fragmentManager ?: this.fragmentManager
    // Looked up by name, as the FragmentManager restores it.
    val sheet = manager.fragmentFactory.instantiate(
        javaClass.classLoader!!, "exam.selection.ZaldeNixFragment") as DialogFragment
    sheet.arguments = bundleOf("SwitchVersionOnly" to switchVersionOnly)
    sheet.show(manager, "SwitchExamFragment")
    switchExamFragment = sheet
  }
}
