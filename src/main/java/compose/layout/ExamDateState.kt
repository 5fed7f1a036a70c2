/*
 * Turns a staggered-grid position held in an ActionSetExam into a saveable list of its lane
 * indices and offsets, the inverse of ListPairMapper kind 1.
 */
package compose.layout

import kotlin.jvm.functions.Function2 as DayOfWeekCallback
import androidx.compose.runtime.saveable.SaverScope as SaveScope
import utils.ListUtils

class ExamDateState(arity: Int) : kotlin.jvm.internal.n_2(arity), DayOfWeekCallback {
    companion object {
        @JvmField
        val instance = ExamDateState(2)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as SaveScope
        val state = p2 as ActionSetExam

        val stateA = state.position
        // The order matters: indices go first and offsets second, because ListPairMapper rebuilds
        // the state by reading list[0] as indices and list[1] as offsets.
        return ListUtils.listOfArrays(arrayOf<IntArray>(stateA.indices as IntArray, stateA.offsets as IntArray))
    }
}
