/*
 * Shows one Material date picker on the given fragment manager and wires its confirm, negative,
 * cancel and dismiss events to listener objects built around this controller, which exposes
 * publish subjects for dates, cancel and dismiss. The init block registers FragmentCallbacks of
 * kind 0, which adopts a date picker the manager attaches while none is tracked and clears the
 * field on detach. showDatePicker closes a previously tracked picker before building and showing
 * the new one.
 */
package app.common

import androidx.fragment.app.FragmentManager
import app.functions.FunctionWrapper
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import com.google.android.material.datepicker.MaterialDatePicker
import quiz.results.RowClickListener
import java.time.LocalDate
import java.time.ZoneOffset

class DatePickerController(private val fragmentManager: FragmentManager) {
    var datePickerDialog: MaterialDatePicker<Long>? = null
    val dateSubject: ActionSubject<LocalDate> = ActionSubject.create()
    val cancelSubject: ActionSubject<Unit> = ActionSubject.create()
    val dismissSubject: ActionSubject<Unit> = ActionSubject.create()
    /**
     * Same subject object as dismissSubject, not a copy.
     */
    val dismissSubjectView: ActionSubject<Unit> = dismissSubject
    val dateSubjectView: ActionSubject<LocalDate> = dateSubject

    init {
        // The false flag limits observation to this manager's own fragments, not nested child
        // fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(FragmentCallbacks(0, this), false)
    }

    fun attachListeners(picker: MaterialDatePicker<Long>) {
        val selectionHandler = FunctionWrapper(4, this)
        picker.addOnPositiveButtonClickListener(SelectionChangedListener(selectionHandler, 0))
        val negativeClickListener = RowClickListener(7, this)
        picker.addOnNegativeButtonClickListener(negativeClickListener)
        val cancelListener = DialogCancelListener(0, this)
        picker.addOnCancelListener(cancelListener)
        val dismissListener = DialogDismissListener(0, this)
        picker.addOnDismissListener(dismissListener)
    }

    fun showDatePicker(params: DatePickerParams) {
        if (datePickerDialog != null) {
            datePickerDialog?.dismissAllowingStateLoss()
        }
        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTitleText(params.titleTextRes)
        val date = params.selectedDate
        if (date != null) {
            // The picker selection is in epoch milliseconds, so the UTC epoch seconds are
            // multiplied by 1000; 86400 seconds becomes 86400000.
            builder.setSelection(date.toEpochSecond(ZoneOffset.UTC) * 1000)
        }
        val picker = builder.build()
        attachListeners(picker)
        picker.show(fragmentManager, "DatePickerDialog")
        // Because show commits asynchronously, the field is set before the attach callback runs,
        // so that callback does not attach listeners a second time.
        datePickerDialog = picker
    }
}
