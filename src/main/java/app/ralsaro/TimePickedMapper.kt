/*
 * Turns a picked LocalTime into SetTime for the ReminderType of a pending SetTimeTappedAction; any
 * other tap event yields p_2.B.
 */
package app.ralsaro

import bc.c_2
import bc.g_2
import java.time.LocalTime
import jc.p_2
import Yb.e_2

class TimePickedMapper(
    @JvmField val viewModel: RalsaRoPresenter
) : c_2, g_2 {
    override fun apply(t1: Any): Any {
        val tapEvent = viewModel.currentState().tapEvent
        return (t1 as LocalTime).let { time ->
            if (tapEvent is SetTimeTappedAction) e_2.i(SetTime(tapEvent.type, time))
            else p_2.B
        }
    }

    /**
     * Both arguments are cast, so wrong runtime types throw ClassCastException.
     */
    override fun apply(t1: Any, t2: Any) = viewModel.reduce(t1 as ReminderAction, t2 as State)
}
