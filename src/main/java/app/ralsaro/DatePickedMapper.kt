/*
 * Connects a picked date to the presenter: a date yields SetExamDate only while the current tap
 * event is ExamDateState.
 */
package app.ralsaro

import bc.e_2
import bc.g_2
import java.time.LocalDateTime
import jc.p_2

class DatePickedMapper(@JvmField val viewModel: RalsaRoPresenter) : g_2, e_2 {
    override fun accept(t: Any) = viewModel.onStateChanged(t as State)

    override fun apply(t: Any): Any {
        // The tap event is read when the date arrives, not when the picker opened.
        val tapEvent = viewModel.currentState().tapEvent
        return (t as LocalDateTime).let { date ->
            if (tapEvent is ExamDateState) Yb.e_2.i(SetExamDate(date))
            else p_2.B
        }
    }
}
