package app.common

import androidx.fragment.app.FragmentManager
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.LocalTime

/**
 * Owns at most one time picker on the given FragmentManager and publishes the chosen time, or a
 * cancel, to the screen that asked for it.
 */
class TimePickerController(private val fragmentManager: FragmentManager) {
    var timePickerDialog: MaterialTimePicker? = null
    val timeSubject = PublishSubject.create<LocalTime>()
    private val cancelSubject = PublishSubject.create<Unit>()
    val onTimeSelected: Observable<LocalTime> = timeSubject
    val onTimeCanceled: Observable<Unit> = cancelSubject

    init {
        // A picker the FragmentManager restores gets its listeners again.
        fragmentManager.registerFragmentLifecycleCallbacks(FragmentCallbacks(2, this), false)
    }

    fun attachListeners(picker: MaterialTimePicker) {
        picker.addOnPositiveButtonClickListener { timeSubject.onNext(LocalTime.of(picker.hour, picker.minute)) }
        picker.addOnNegativeButtonClickListener { cancelSubject.onNext(Unit) }
        picker.addOnCancelListener { cancelSubject.onNext(Unit) }
    }

    fun showTimePicker(time: LocalTime) {
        timePickerDialog?.dismissAllowingStateLoss()
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(time.hour)
            .setMinute(time.minute)
            .build()
        attachListeners(picker)
        picker.show(fragmentManager, "TimePickerDialog")
        timePickerDialog = picker
    }
}
