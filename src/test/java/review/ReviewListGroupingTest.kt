/*
 * Exercises two steps of ReviewViewModel on four fixed questions. loadItem turns a State into
 * grouped tab rows with a filter row and empty states. reduce folds a QuestionDataUpdated into the
 * list of questions with their latest answers, flags and locks. Every view model runs on the
 * trampoline scheduler, and the state helper sets all tab scroll positions to zero because none of
 * these checks read them.
 */
package review

import app.common.CurrentDateTimeWrapper
import app.coroutine.QotdSource
import app.model.QuestionAndAnswer
import app.model.QuizMode
import app.model.StepMode
import app.quiz.createQuiz
import app.model.QuestionType
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Subject
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import quiz.results.EmptyStateRow
import quiz.results.QuestionRow
import quiz.results.ReviewTab
import quiz.results.SearchEmptyStateRow
import quiz.results.SearchFilterRow
import testsupport.StandInAccount

// J33: the review list keeps the questions of the chosen subjects whose text matches the search,
// groups them into all/correct/incorrect/flagged tabs, shows the selected tab under the filter row,
// and picks the empty state by filter, then search, then tab.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReviewListGroupingTest {

  private val law = Subject("s1", "Law")
  private val safety = Subject("s2", "Safety")

  @get:Rule val account = StandInAccount()

  /**
   * Schedulers.trampoline runs any scheduled work on the calling thread, so results are ready as
   * soon as a call returns.
   */
  private fun viewModel() = with(account) {
    ReviewViewModel(ReviewItemMapper(context.resources, accountManager, CurrentDateTimeWrapper, preferences),
        examData, accountManager, QotdSource(accountManager), Schedulers.trampoline())
  }

  /**
   * Each answer carries its question's serial, so answers and questions line up by serial; the
   * fourth argument is false throughout.
   */
  private fun pair(serial: String, prompt: String, subject: Subject, correct: Boolean, flagged: Boolean) = QuestionAndAnswer(
      Question(serial, QuestionType.MULTIPLE_CHOICE, "<p>$prompt</p>", subject, emptyList(), null, null, "", null, emptyList(),
          true, false, false, CompositeKey("g", ExamVersion(1, 0, 0)), null, null, null, null),
      Answer(correct, setOf("a"), serial), flagged, false)

  /**
   * A and B are Law and contain the word cell in different case, C contains it under Safety, and D
   * matches no search used here.
   */
  private val questions = listOf(
      pair("A", "Cell walls", law, correct = true, flagged = false),
      pair("B", "cell membranes", law, correct = false, flagged = true),
      pair("C", "Cell division", safety, correct = false, flagged = false),
      pair("D", "Tissues", law, correct = false, flagged = false))

  private fun state(search: String, subjects: Set<Subject>, tab: ReviewTab, qa: List<QuestionAndAnswer> = questions) =
      State(null, qa, search, subjects, tab, TabScrollPositions(0, 0, 0, 0))

  private fun serials(rows: List<*>) = rows.filterIsInstance<QuestionRow>().map { it.serial }

  @Test
  fun filtersBySubjectThenSearchAndGroupsIntoTabs() {
    // CELL with only Law chosen keeps A and B, so the match ignores case; C matches but is dropped
    // by subject.
    val view = viewModel().loadItem(state("CELL", setOf(law), ReviewTab.INCORRECT))
    assertEquals(listOf("A", "B"), serials(view.questionRowGroups.all))
    assertEquals(listOf("A"), serials(view.questionRowGroups.correct))
    assertEquals(listOf("B"), serials(view.questionRowGroups.incorrect))
    assertEquals(listOf("B"), serials(view.questionRowGroups.flagged))
    // The filter row comes first and counts only the selected Incorrect tab's rows: 1 question,
    // though two matched.
    assertEquals(SearchFilterRow("CELL", "1 question for \"CELL\"", listOf(law)), view.selectedTabRows[0])
    assertEquals(listOf("B"), serials(view.selectedTabRows))

    // Without a search every question of every subject is kept and no count is shown; chips are
    // sorted by name.
    val all = viewModel().loadItem(state("", setOf(safety, law), ReviewTab.ALL))
    // With no search and both subjects chosen, all four questions appear under All in input order.
    assertEquals(listOf("A", "B", "C", "D"), serials(all.selectedTabRows))
    assertEquals(SearchFilterRow("", null, listOf(law, safety)), all.selectedTabRows[0])
  }

  @Test
  fun emptyStateFollowsSubjectsThenSearchThenTab() {
    val vm = viewModel()
    // Safety alone leaves no flagged question, and with a subject filter in place the subject
    // empty state is chosen over the tab's.
    assertEquals(EmptyStateRow.NO_SUBJECTS, vm.loadItem(state("", setOf(safety), ReviewTab.FLAGGED)).selectedTabRows[1])
    // An empty subject set filters nothing here, so the search empty state, quoting the term, is
    // chosen.
    assertEquals(SearchEmptyStateRow("No questions match \"zzz\""), vm.loadItem(state("zzz", emptySet(), ReviewTab.ALL)).selectedTabRows[1])
    // A bracket is searched as text.
    assertEquals(SearchEmptyStateRow("No questions match \"(\""), vm.loadItem(state("(", emptySet(), ReviewTab.ALL)).selectedTabRows[1])
    // With no questions, no search and no subject filter, the tab's own empty state is the only
    // row, without a filter row.
    assertEquals(listOf(ReviewTab.CORRECT.emptyStateRow), vm.loadItem(state("", emptySet(), ReviewTab.CORRECT, emptyList())).selectedTabRows)
  }

  @Test
  fun listsEachAnsweredQuestionOnceWithItsLatestAnswer() {
    val vm = viewModel()
    val byserial = questions.associate { it.question.serial to it.question }
    // Only B is made not free, for the lock checks below.
    val paidB = byserial + ("B" to byserial.getValue("B").copy(isFree = false))
    // Each quiz starts at 9:00 on the given day, so the day-2 quiz is later than the day-1 quiz.
    fun quiz(day: Int, vararg answers: Answer) = createQuiz(QuizMode.QUICK_10, LocalDateTime.of(2026, 1, day, 9, 0),
        StepMode.AS_I_GO, null).apply { this.answers = answers.toList() }
    // The later quiz's answer to B replaces the earlier one; an answer to an unknown serial is dropped.
    val quizzes = listOf(quiz(2, Answer(true, setOf("a"), "B")),
        quiz(1, Answer(false, setOf("b"), "B"), Answer(true, setOf("a"), "A"), Answer(false, setOf("a"), "Z")))
    // A is the only question in the third argument, and the last flag is false.
    val free = vm.reduce(QuestionDataUpdated(paidB, quizzes, listOf(byserial.getValue("A")), Unit, false), vm.currentState())
    // Only A and B come out: C and D were never answered, and Z has no question.
    assertEquals(listOf("A", "B"), free.questionsAndAnswers.map { it.question.serial })
    // B's right answer from the later quiz replaced the wrong one from the earlier quiz.
    assertEquals(listOf(true, true), free.questionsAndAnswers.map { it.answer.isCorrect })
    assertEquals(listOf(true, false), free.questionsAndAnswers.map { it.isFlagged })
    // Free users see paid questions locked; premium users see none locked.
    assertEquals(listOf(false, true), free.questionsAndAnswers.map { it.isLocked })
    // With the last flag true no question is locked, not even the paid B.
    val premium = vm.reduce(QuestionDataUpdated(paidB, quizzes, emptyList(), Unit, true), vm.currentState())
    assertEquals(listOf(false, false), premium.questionsAndAnswers.map { it.isLocked })
  }
}

