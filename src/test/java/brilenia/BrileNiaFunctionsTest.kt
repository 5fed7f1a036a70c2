/*
 * Checks the mappers in BrileNiaFunctions against one fixed BrileNiaInput: subject selection,
 * question selection from the filter groups, slider values, the two answer-mode radio groups, and
 * the test that compares two inputs. The groups overlap: question 2 is both new and flagged, and
 * question 4 is both answered and missed, so joining groups has to drop repeats.
 */
package brilenia

import app.model.StepMode
import app.model.SyncMode
import app.sync.QuestionSerialsGroups
import app.sync.SubjectCheckedState
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Build-your-own quiz set-up: subject choices, question filters and answer modes. */
class BrileNiaFunctionsTest {
    private val law = Subject("s1", "Law")
    private val care = Subject("s2", "Care")
    private val groups = QuestionSerialsGroups(
        allQuestions = listOf("1", "2", "3", "4", "5"),
        newQuestions = listOf("1", "2"),
        answeredQuestions = listOf("3", "4"),
        missedQuestions = listOf("4"),
        flaggedQuestions = listOf("2", "5"),
    )
    /**
     * Starting input: both subjects offered, only Law selected, and only the new-questions filter
     * on.
     */
    private val input = BrileNiaInput(
        listOf(law, care), groups, groups.allQuestions, StepMode.AS_I_GO, SyncMode.AUTOMATIC,
        isEnabled = true, selectedSubjects = setOf(law), includeNew = true, includeAnswered = false,
        includeFlagged = false, includeMissed = false, sliderValue = 15, isCustomQuiz = true,
    )

    @Test
    fun subjectChoicesNoneAllOrToggled() {
        val f = BrileNiaFunctions.selectedSubjectsMapper
        // 0 clears the selection, 1 selects every offered subject, and 2 leaves the current
        // selection, Law, unchanged.
        assertEquals(SelectedSubjects(emptySet()), f.apply(0, input))
        assertEquals(SelectedSubjects(setOf(law, care)), f.apply(1, input))
        assertEquals(SelectedSubjects(setOf(law)), f.apply(2, input))
        val toggle = BrileNiaFunctions.subjectCheckedChangeMapper
        assertEquals(SelectedSubjects(setOf(law, care)), toggle.apply(SubjectCheckedState(care, true), input))
        // Unchecking the only selected subject leaves none; unchecking Care, which was never
        // selected, changes nothing.
        assertEquals(SelectedSubjects(emptySet()), toggle.apply(SubjectCheckedState(law, false), input))
        assertEquals(SelectedSubjects(setOf(law)), toggle.apply(SubjectCheckedState(care, false), input))
    }

    @Test
    fun questionFiltersJoinTheirGroupsWithoutRepeats() {
        val f = BrileNiaFunctions.selectedQuestionsMapper
        assertEquals(SelectedQuestions(listOf("1", "2")), f.apply(input))
        // New (1, 2) plus flagged (2, 5) gives three ids, so the shared 2 appears only once.
        val newAndFlagged = f.apply(input.copy(includeFlagged = true)) as SelectedQuestions
        assertEquals(setOf("1", "2", "5"), newAndFlagged.questions.toSet())
        assertEquals(3, newAndFlagged.questions.size)
        val none = input.copy(includeNew = false)
        assertEquals(SelectedQuestions(emptyList()), f.apply(none))
        // 7.9 becomes 7: the fraction is dropped, not rounded.
        assertEquals(SliderValue(7), BrileNiaFunctions.sliderValueMapper.apply(7.9f))
    }

    @Test
    fun answerModesFollowTheRadioButtonsAndRejectOtherIds() {
        assertEquals(StepMode.AT_THE_END, BrileNiaFunctions.showAnswersModeMapper.apply(R.id.showAnswersAtTheEndRadioButton))
        assertEquals(StepMode.AS_I_GO, BrileNiaFunctions.showAnswersModeMapper.apply(R.id.showAnswersAsIGoRadioButton))
        assertEquals(SyncMode.MANUAL, BrileNiaFunctions.submitAnswersModeMapper.apply(R.id.syncManuallyRadioButton))
        assertEquals(SyncMode.AUTOMATIC, BrileNiaFunctions.submitAnswersModeMapper.apply(R.id.syncAutomaticallyRadioButton))
        // An id from the other radio group throws IllegalArgumentException instead of being
        // mapped.
        val wrong = runCatching { BrileNiaFunctions.showAnswersModeMapper.apply(R.id.syncManuallyRadioButton) }
        assertTrue(wrong.exceptionOrNull() is IllegalArgumentException)
        val wrongSubmit = runCatching { BrileNiaFunctions.submitAnswersModeMapper.apply(R.id.showAnswersAsIGoRadioButton) }
        assertTrue(wrongSubmit.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun inputsDifferOnlyBySubjectsOrCustomFlag() {
        val same = BrileNiaFunctions.selectedQuestionsMapper
        // test treats two inputs as equal when only the slider or the missed filter differs. It
        // treats them as different when the selected subjects or the custom flag differ.
        assertTrue(same.test(input, input.copy(sliderValue = 40, includeMissed = true)))
        assertFalse(same.test(input, input.copy(selectedSubjects = setOf(care))))
        assertFalse(same.test(input, input.copy(isCustomQuiz = false)))
    }
}
