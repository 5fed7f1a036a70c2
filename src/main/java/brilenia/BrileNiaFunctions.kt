/*
 * Turns screen events and inputs into state updates for the quiz setup screen; one class acts as
 * an RxJava Function, BiFunction and BiPredicate at once. The kind given to the constructor picks
 * the branch every call runs, and the companion holds one shared instance per kind, so callers
 * pick a mapper by field rather than by number. Single-argument apply handles radio-button ids,
 * switch booleans, slider floats and mode values. Two-argument apply combines an event with the
 * current BrileNiaInput, and test compares two inputs.
 */
package brilenia

import app.model.StepMode
import app.model.SyncMode
import app.sync.SubjectCheckedState
import io.reactivex.rxjava3.functions.BiFunction as c_2
import io.reactivex.rxjava3.functions.BiPredicate as d_2
import io.reactivex.rxjava3.functions.Function as g_2
import com.cyriro.android.R

// Stream mappers and comparers of the screen; kind selects which one an instance performs
class BrileNiaFunctions(val kind: Int) : g_2<Any, Any>, c_2<Any, Any, Any>, d_2<Any, Any> {

    override fun apply(p0: Any): Any {
        // Kinds 0 and 1 map a checked radio-button id to a mode and throw IllegalArgumentException
        // for any other id. Kinds 3 and 5 to 8 wrap the boolean in the matching include event.
        when (kind) {
            0 -> {
                val source: Int = p0 as Int
                return when (source) {
                    R.id.showAnswersAsIGoRadioButton -> StepMode.AS_I_GO
                    R.id.showAnswersAtTheEndRadioButton -> StepMode.AT_THE_END
                    else -> throw IllegalArgumentException("Invalid ID for showAnswersRadioGroup: $source")
                }
            }
            1 -> {
                val source: Int = p0 as Int
                return when (source) {
                    R.id.syncAutomaticallyRadioButton -> SyncMode.AUTOMATIC
                    R.id.syncManuallyRadioButton -> SyncMode.MANUAL
                    else -> throw IllegalArgumentException("Invalid ID for submitAnswersRadioGroup: $source")
                }
            }
            3 -> {
                val kind3 = p0 as Boolean
                return IncludeNewQuestions(kind3)
            }
            4 -> {
                val s = p0 as BrileNiaInput
                val questions = s.groups
                // Builds the union of the groups whose include flags are on. The set keeps one
                // copy of a question found in several groups, and its insertion order lists new,
                // then answered, missed and flagged questions by first appearance. With all flags
                // off the list is empty.
                return SelectedQuestions(
                    mutableSetOf<String>().apply {
                        if (s.includeNew)
                            addAll(questions.newQuestions)
                        if (s.includeAnswered)
                            addAll(questions.answeredQuestions)
                        if (s.includeMissed)
                            addAll(questions.missedQuestions)
                        if (s.includeFlagged)
                            addAll(questions.flaggedQuestions)
                    }
                        .toList()
                )
            }
            5 -> {
                val kind5 = p0 as Boolean
                return IncludeAnsweredQuestions(kind5)
            }
            6 -> {
                val kind6 = p0 as Boolean
                return IncludeFlaggedQuestions(kind6)
            }
            7 -> {
                val kind7 = p0 as Boolean
                return IncludeMissedQuestions(kind7)
            }
            8 -> {
                val kind8 = p0 as Boolean
                return IncludeIncorrectQuestions(kind8)
            }
            9 -> {
                val kind9 = p0 as Float
                // Truncates toward zero, so a slider at 7.9 gives 7.
                return SliderValue(kind9.toInt())
            }
            12 -> {
                val kind12 = p0 as StepMode
                return ShowAnswersModeState(kind12)
            }
            else -> {
                val kind13 = p0 as SyncMode
                return SubmitAnswersModeState(kind13)
            }
        }
    }

    override fun apply(input: Any, p1: Any): Any {
        when (kind) {
            2 -> {
                val countCheckedId: Int = input as Int
                val s: BrileNiaInput = p1 as BrileNiaInput
                return SelectedSubjects(
                    when (countCheckedId) {
                        0 -> emptySet()
                        1 -> s.subjects.toSet()
                        else -> s.selectedSubjects
                    }
                )
            }
            11 -> {
                val checked = input as SubjectCheckedState
                return SelectedSubjects(with(p1 as BrileNiaInput) {
                    // Set plus and minus return new sets, so re-adding a selected subject or
                    // removing an unselected one leaves the selection as it was.
                    if (checked.isChecked) selectedSubjects + checked.subject else selectedSubjects - checked.subject
                })
            }
            else -> {
                val kind10 = input as Unit
                val s = p1 as BrileNiaInput
                // Each event flips the enabled flag relative to the state it is combined with.
                return SliderEnabledState(!s.isEnabled)
            }
        }
    }

    override fun test(t1: Any, t2: Any): Boolean {
        // Two inputs count as equal when the selected subjects and the custom-quiz flag match;
        // differences in any other field are ignored.
        return (t1 as BrileNiaInput).selectedSubjects == (t2 as BrileNiaInput).selectedSubjects &&
                t1.isCustomQuiz == t2.isCustomQuiz
    }

    companion object {

        @JvmField
        val showAnswersModeMapper = BrileNiaFunctions(0)

        @JvmField
        val submitAnswersModeMapper = BrileNiaFunctions(1)

        @JvmField
        val selectedSubjectsMapper = BrileNiaFunctions(2)

        @JvmField
        val includeNewQuestions = BrileNiaFunctions(3)

        @JvmField
        val selectedQuestionsMapper = BrileNiaFunctions(4)

        @JvmField
        val includeAnsweredQuestions = BrileNiaFunctions(5)

        @JvmField
        val includeFlaggedQuestions = BrileNiaFunctions(6)

        @JvmField
        val includeMissedQuestions = BrileNiaFunctions(7)

        @JvmField
        val includeIncorrectQuestions = BrileNiaFunctions(8)

        @JvmField
        val sliderValueMapper = BrileNiaFunctions(9)

        /**
         * Kind 10 has no branch of its own. Through two-argument apply it takes the else branch
         * that flips the slider enabled flag, as kind 14 does.
         */
        @JvmField
        val sliderMaxMapper = BrileNiaFunctions(10)

        @JvmField
        val subjectCheckedChangeMapper = BrileNiaFunctions(11)

        @JvmField
        val showAnswersModeStateMapper = BrileNiaFunctions(12)

        @JvmField
        val submitAnswersModeStateMapper = BrileNiaFunctions(13)

        @JvmField
        val emptyStateMapper = BrileNiaFunctions(14)
    }
}
