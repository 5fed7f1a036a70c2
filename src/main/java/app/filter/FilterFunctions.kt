/*
 * Maps stream values to filter actions for RxJava pipelines, with one class acting as several
 * functions chosen by its arity field. The two-argument form combines a select-all choice or a
 * single checkbox change with the current state to build a new selected set. The one-argument form
 * wraps its input in an action, derives one from it, or returns a fixed one. Each branch casts its
 * inputs, so a value of the wrong type throws ClassCastException.
 */
package app.filter

import app.filter.State as Subjects
import app.sync.SubjectCheckedState
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Subject

class FilterFunctions(@JvmField val arity: Int) : io.reactivex.rxjava3.functions.Function<Any, Any>, io.reactivex.rxjava3.functions.BiFunction<Any, Any, Any> {

    companion object {
        @JvmField
        val handler0 = FilterFunctions(0)

        @JvmField
        val disposable1 = FilterFunctions(1)

        @JvmField
        val binding2 = FilterFunctions(2)

        @JvmField
        val plaintext3 = FilterFunctions(3)

        @JvmField
        val eachR4 = FilterFunctions(4)

        @JvmField
        val session5 = FilterFunctions(5)

        @JvmField
        val owner6 = FilterFunctions(6)

        @JvmField
        val task7 = FilterFunctions(7)
    }

    override fun apply(request: Any, mode: Any): Any {
        val d1: Set<Subject>
        when (arity) {
            1 -> {
                val checkedState = request as Int
                val state = mode as Subjects
                // For example, with subjects [A, B], 0 clears the selection, 1 selects {A, B}, and
                // any other value keeps the current selection.
                d1 = when (checkedState) {
                    0 -> emptySet()
                    1 -> state.subjects.toSet()
                    else -> state.selectedSubjects
                }
                return SetSelectedSubjects(d1)
            }
            else -> {
                val checkedState = request as SubjectCheckedState
                val set = (mode as Subjects).selectedSubjects
                val subject = checkedState.subject
                // Set plus and minus return new sets, so adding a subject that is already
                // selected, or removing one that is not, gives a set equal to the old one.
                d1 = if (checkedState.isChecked) {
                    set + subject
                } else {
                    set - subject
                }
                return SetSelectedSubjects(d1)
            }
        }
    }

    override fun apply(request: Any): Any {
        when (arity) {
            0 -> {
                // The input is only type-checked; the result does not depend on it.
                request as Unit
                return SubjectKindC.INSTANCE
            }
            2 -> {
                // As in arity 0, the Boolean value itself is ignored.
                request as Boolean
                return SubjectKindB.INSTANCE_D
            }
            3 -> {
                request as SubjectKindBase
                return SetLoadingState(request)
            }
            5 -> {
                val questions = request as Map<*, Question>
                // Reduces each question to its subject, drops repeats and sorts them, so questions
                // on A, A and B give [A, B] in comparator order.
                return SetSubjects(questions.values.map { question: Question ->
                    question.subject
                }.distinct().sortedWith(SubjectComparator()))
            }
            6 -> {
                return request as SubjectKindC
            }
            else -> {
                // Reached by arities 4 and 7 and by any arity without its own branch, including 1.
                request as SubjectKindRoot
                return SetTapEvent(request)
            }
        }
    }
}
