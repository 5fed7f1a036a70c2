/*
 * Checks the subject filter functions against one fixed State whose selection holds only Law while
 * both Law and Safety are listed. Toggling adds or removes one subject, and the select-all
 * function answers by index. A question map is reduced to its distinct subjects, sorted by name.
 */
package app.filter

import app.model.QuestionType
import app.sync.SubjectCheckedState
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Subject
import org.junit.Assert.assertEquals
import org.junit.Test

// J34: the subject filter sheet checks and unchecks subjects, selects all or none, and lists each
// subject of the exam's questions once, by name.
class FilterSelectionTest {

  private val law = Subject("s1", "Law")
  private val safety = Subject("s2", "Safety")
  /**
   * Law is the only subject in both set arguments, and both subjects appear in the count map and
   * the list, so checking Safety is the one change that grows the selection.
   */
  private val state = State(setOf(law), linkedMapOf(law to 3, safety to 5), false, setOf(law),
      listOf(law, safety), SubjectKindC.INSTANCE, SubjectKindB.INSTANCE_A)

  /**
   * Only the serial and the subject vary between questions; every other argument is fixed, because
   * the subject-list function reads the subject.
   */
  private fun question(serial: String, subject: Subject) = Question(serial, QuestionType.MULTIPLE_CHOICE, "p", subject,
      emptyList(), null, null, "", null, emptyList(), true, false, false, CompositeKey("g", ExamVersion(1, 0, 0)),
      null, null, null, null)

  @Test
  fun checksUnchecksAndSelectsAllOrNone() {
    val toggle = FilterFunctions.binding2
    // Checking Safety while Law is selected gives the union {Law, Safety}.
    assertEquals(SetSelectedSubjects(setOf(law, safety)), toggle.apply(SubjectCheckedState(safety, true), state))
    // Unchecking Law, the only selected subject, leaves an empty selection rather than failing.
    assertEquals(SetSelectedSubjects(emptySet()), toggle.apply(SubjectCheckedState(law, false), state))
    // Checking an already selected subject leaves the set unchanged, since it is a set and holds
    // no duplicate.
    assertEquals(SetSelectedSubjects(setOf(law)), toggle.apply(SubjectCheckedState(law, true), state))
    val selectAll = FilterFunctions.disposable1
    // Index 0 clears the selection, 1 selects every listed subject, and 2 gives back {Law}, the
    // set the state was built with.
    assertEquals(SetSelectedSubjects(emptySet()), selectAll.apply(0, state))
    assertEquals(SetSelectedSubjects(setOf(law, safety)), selectAll.apply(1, state))
    assertEquals(SetSelectedSubjects(setOf(law)), selectAll.apply(2, state))
  }

  @Test
  fun listsEachSubjectOnceSortedByName() {
    // Safety is inserted first and appears twice, yet the expected list holds it once and after
    // Law, because "Law" sorts before "Safety".
    val questions = linkedMapOf("q1" to question("q1", safety), "q2" to question("q2", law), "q3" to question("q3", safety))
    assertEquals(SetSubjects(listOf(law, safety)), FilterFunctions.session5.apply(questions))
    // An empty question map gives an empty subject list.
    assertEquals(SetSubjects(emptyList()), FilterFunctions.session5.apply(emptyMap<String, Question>()))
  }
}
