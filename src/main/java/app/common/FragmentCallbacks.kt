/*
 * Lifecycle callbacks that keep a controller's reference to its dialog fragment in step with the
 * fragment manager, so a matching dialog the manager attaches on its own is picked up and a
 * detached one is dropped. The kind number selects which controller type target is cast to: 0 date
 * picker, 1 simple dialog, 2 time picker, 3 license code sheet, 4 switch exam sheet, any other
 * value choose plan. On attach a fragment is adopted only while the controller holds nothing and
 * the fragment has the expected type and, for kinds 1, 3, 4 and the default, the expected tag;
 * detach clears the field by the same matching.
 */
package app.common

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.chooseplan.ui.ChoosePlanDialogController
import androidx.fragment.app.DialogFragment as AppDialogFragment
import app.license.LicenseCodeSheetUtil
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.cyriro.android.base.SimpleDialogFragment
import exam.selection.SwitchExamSheetUtil as SwitchExamController
import app.common.SimpleDialogUtil as ExamSettings

/**
 * target must be the controller type that kind selects, or the cast in that branch throws
 * ClassCastException.
 */
class FragmentCallbacks(private val kind: Int, private val target: Any) :
    FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        when (kind) {
            0 -> {
                val controller = target as DatePickerController
                // The date and time branches match by type alone, with no tag, and adopt a picker
                // only while none is tracked.
                if (controller.datePickerDialog == null && fragment is MaterialDatePicker<*>) {
                    // The Long type argument cannot be checked at runtime because it is erased, so
                    // this cast is unchecked.
                    val picker: MaterialDatePicker<Long>? = if (fragment is MaterialDatePicker<*>) fragment as MaterialDatePicker<Long> else null
                    if (picker != null) {
                        // Listeners are attached before the picker is stored, so a picker the
                        // manager attaches by itself still reports to this controller.
                        controller.attachListeners(picker)
                    }
                    controller.datePickerDialog = picker
                }
            }

            1 -> {
                val controller = target as ExamSettings
                val simpleDialog = controller.simpleDialog
                if (simpleDialog == null && fragment is SimpleDialogFragment) {
                    val dialog: SimpleDialogFragment = fragment as SimpleDialogFragment
                    // Only the fragment tagged "SimpleDialog" is adopted; other
                    // SimpleDialogFragment instances in this manager are ignored.
                    if (dialog.tag == "SimpleDialog") {
                        controller.attachDialogListeners(fragment)
                        controller.simpleDialog = fragment
                    }
                }
            }

            2 -> {
                val controller = target as TimePickerController
                if (controller.timePickerDialog == null && fragment is MaterialTimePicker) {
                    val picker: MaterialTimePicker = fragment as MaterialTimePicker
                    controller.attachListeners(picker)
                    controller.timePickerDialog = picker
                }
            }

            3 -> {
                val controller = target as LicenseCodeSheetUtil
                val licenseCodeFragment = controller.licenseCodeFragment
                if (licenseCodeFragment == null && fragment is AppDialogFragment) {
                    val dialog: AppDialogFragment = fragment as AppDialogFragment
                    if (dialog.tag == "LicenseCodeFragment") {
                        // The license and switch exam branches only store the fragment and attach
                        // no listeners.
                        controller.licenseCodeFragment = fragment
                    }
                }
            }

            4 -> {
                val controller = target as SwitchExamController
                val switchExamFragment = controller.switchExamFragment
                if (switchExamFragment == null && fragment is AppDialogFragment) {
                    val dialog: AppDialogFragment = fragment as AppDialogFragment
                    if (dialog.tag == "SwitchExamFragment") {
                        controller.switchExamFragment = fragment
                    }
                }
            }

            else -> {
                val controller = target as ChoosePlanDialogController
                // A "VerificationFailedFragment" is taken over regardless of the current dialog.
                if (controller.currentDialog == null && fragment is AppDialogFragment && fragment.tag == "ChoosePlanFragment" ||
                    fragment.tag == "VerificationFailedFragment"
                ) {
                    controller.currentDialog = fragment as AppDialogFragment
                }
            }
        }
    }

    override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
        when (kind) {
            0 -> {
                val controller: DatePickerController = target as DatePickerController
                // Any detaching MaterialDatePicker clears the field, whether or not it is the
                // tracked instance.
                if (controller.datePickerDialog != null && fragment is MaterialDatePicker<*>) {
                    controller.datePickerDialog = null
                }
            }

            1 -> {
                val controller: ExamSettings = target as ExamSettings
                val simpleDialog = controller.simpleDialog
                if (simpleDialog != null && fragment is SimpleDialogFragment &&
                    (fragment as SimpleDialogFragment).tag == "SimpleDialog"
                ) {
                    // Cleared only for the tagged dialog, so another SimpleDialogFragment
                    // detaching leaves the reference in place.
                    controller.simpleDialog = null
                }
            }

            2 -> {
                val controller: TimePickerController = target as TimePickerController
                if (controller.timePickerDialog != null && fragment is MaterialTimePicker) {
                    controller.timePickerDialog = null
                }
            }

            3 -> {
                val controller: LicenseCodeSheetUtil = target as LicenseCodeSheetUtil
                val licenseCodeFragment = controller.licenseCodeFragment
                if (licenseCodeFragment != null && fragment is AppDialogFragment &&
                    (fragment as AppDialogFragment).tag == "LicenseCodeFragment"
                ) {
                    controller.licenseCodeFragment = null
                }
            }

            4 -> {
                val controller: SwitchExamController = target as SwitchExamController
                val switchExamFragment = controller.switchExamFragment
                if (switchExamFragment != null && fragment is AppDialogFragment &&
                    (fragment as AppDialogFragment).tag == "SwitchExamFragment"
                ) {
                    controller.switchExamFragment = null
                }
            }

            else -> {
                val controller: ChoosePlanDialogController = target as ChoosePlanDialogController
                val currentDialog = controller.currentDialog
                // Because && binds tighter than ||, a detaching "VerificationFailedFragment"
                // clears currentDialog even when it is already null or holds another dialog, while
                // a "ChoosePlanFragment" clears it only when one is held.
                if (currentDialog != null && fragment is AppDialogFragment && fragment.tag == "ChoosePlanFragment" ||
                    fragment.tag == "VerificationFailedFragment"
                ) {
                    controller.currentDialog = null
                }
            }
        }
    }
}
