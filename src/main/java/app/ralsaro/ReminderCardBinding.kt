/*
 * Gives the reminder card's controls as typed fields, so code that drives the card (the exam-date
 * button, the time button, the seven weekday toggles, the switches, the message field and the
 * error box) uses these references and does not look views up again. A binding is built from views
 * already found. It holds no state of its own beyond these references.
 */
package app.ralsaro

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.cyriro.android.widget.DayOfWeekToggle
import com.cyriro.android.widget.PPAlertBox
import com.cyriro.android.widget.PPTextField
import com.cyriro.android.widget.TwoLineSwitch
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch

/** The views of a reminder card (layout exam_settings), in the order the card looks them up. */
class ReminderCardBinding(
    val rootView: View,
    val showExamCountdownCheckBox: MaterialSwitch,
    val contentContainer: ConstraintLayout,
    val scheduleDaysHeaderTextView: TextView,
    val background: View,
    val examDateErrorAb: PPAlertBox,
    val showExamCountdownFooter: Group,
    val friCheckBox: DayOfWeekToggle,
    val messageEditText: PPTextField,
    val messageHeader: Group,
    val monCheckBox: DayOfWeekToggle,
    val satCheckBox: DayOfWeekToggle,
    val examDateButton: MaterialButton,
    val setTimeButton: MaterialButton,
    val sunCheckBox: DayOfWeekToggle,
    val thuCheckBox: DayOfWeekToggle,
    val scheduleTimeSubheadingTextView: TextView,
    val tueCheckBox: DayOfWeekToggle,
    val examReminderCheckBox: TwoLineSwitch,
    val wedCheckBox: DayOfWeekToggle,
) : ViewBinding {
    /**
     * The ViewBinding contract returns rootView as it was passed in, and callers that attach or
     * inflate the card use it as the card's top view.
     */
    override fun getRoot(): View = rootView
}
