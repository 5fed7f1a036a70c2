package subjects

import android.widget.CompoundButton
import app.sync.SubjectCheckedState
import com.cyriro.android.api.common.Subject
import com.cyriro.android.widget.selectsubjects.SelectSubjectsWidget

/**
 * Listener of one subject row's checkbox: publishes the subject with its new checked state to the
 * widget's [SelectSubjectsWidget.actionSubject].
 */
class SubjectCheckListener(
    private val widget: SelectSubjectsWidget,
    private val subject: Subject,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        widget.actionSubject.accept(SubjectCheckedState(subject, isChecked))
    }
}
