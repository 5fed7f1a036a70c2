/*
 * Holds two shared single-argument mappers chosen by kind: kind 0 accepts a Logger and returns
 * Unit, and any other kind restores an ActionSetExam from a saved two-element list.
 */
package compose.layout

import kotlin.jvm.functions.Function1 as Consumer
import nodes.Logger

class ListPairMapper(arity: Int, @JvmField val kind: Int) : kotlin.jvm.internal.n_2(arity), Consumer<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when(kind) {
        0 -> {
            p1 as Logger
            Unit
        }
        else -> {
            // The list must hold at least two IntArrays in the order ExamDateState writes them,
            // indices then offsets; a shorter list or other element types throws.
            val list = p1 as List<*>
            ActionSetExam(list[0] as IntArray, list[1] as IntArray)
        }
    }

    companion object {
        @JvmField
        val firstInstance = ListPairMapper(1, 0)

        @JvmField
        val secondInstance = ListPairMapper(1, 1)
    }
}
