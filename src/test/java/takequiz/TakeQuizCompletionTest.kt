/*
 * Builds TakeQuizState values by hand and checks isComplete and countCorrect. The inputs are two
 * fixed questions, a chosen answer list, a loading state and the review flag. Q1 is multiple
 * choice; Q2 is a matrix checkbox with rows [a1, b1] and [a2, b2]. No server or Android runtime is
 * involved.
 */
package takequiz

import app.model.QuestionType
import app.model.QuizMode
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Choice
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subject
import com.cyriro.android.takequiz.TakeQuizParams
import java.time.LocalDate
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import questiongrid.QuestionGridTab

// J29: when the quiz screen counts a quiz as complete (every loaded question has a usable answer),
// which decides between submitting and the "incomplete quiz" dialog.
class TakeQuizCompletionTest {

  /**
   * Only serial, type and matrix layout vary between questions. Choice "a" is always marked
   * correct and "b" wrong.
   */
  private fun question(serial: String, type: QuestionType, matrix: List<List<String>>? = null) =
      Question(
          serial = serial, type = type, prompt = "<p>Which?</p>", subject = Subject("s1", "Safety"),
          choices = listOf(Choice("a", "A", true), Choice("b", "B", false)), passage = null, passageImage = null,
          explanation = "", explanationImage = null, references = emptyList(), isFree = true, isMockQuestion = false,
          isArchived = false, compositeKey = CompositeKey("guid", ExamVersion(1, 0, 0)), date = null,
          questionScenario = null, matrixLabels = null, matrixChoiceLayout = matrix)

  /**
   * Q2's two rows mean a complete matrix answer needs one cell from [a1, b1] and one from [a2,
   * b2].
   */
  private val questions = listOf(
      question("Q1", QuestionType.MULTIPLE_CHOICE),
      question("Q2", QuestionType.MATRIX_CHECKBOX, matrix = listOf(listOf("a1", "b1"), listOf("a2", "b2"))),
  )

  /**
   * By default both questions count as loaded and both serials belong to the quiz. The remaining
   * TakeQuizState arguments are fixed empty, false or null values.
   */
  private fun state(answers: List<Answer>, loading: TakeQuizLoadingState = TakeQuizLoaded(questions.map(::LoadedQuestion)),
                    reviewMode: Boolean = false, serials: List<String> = questions.map { it.serial }): TakeQuizState {
    // questionSerials lists the questions the quiz contains. Passing an empty list gives the state
    // no questions at all.
    val quiz = Quiz(null, ParseDate(LocalDateTime.of(2026, 3, 5, 9, 15)), null, "guid", QuizMode.QUICK_10, 0, 0, 0,
        answers, null, questionSerials = serials)
    return TakeQuizState(
        TakeQuizParams(quiz, reviewMode), "user", LocalDate.of(2026, 3, 5), quiz, null, null, emptyMap(), emptyMap(),
        emptyList(), false, NoTapEvent, false, false, QuestionGridTab.ALL, false, null, loading, null, null, null, false,
        emptyMap())
  }

  @Test
  fun aQuizIsCompleteOnceEveryQuestionHasAUsableAnswer() {
    // "b" is the wrong choice for Q1, yet it still counts as an answer.
    val first = Answer(false, setOf("b"), "Q1")
    // A wrong answer still counts: completeness is about answering, not about being right.
    assertTrue(state(listOf(first, Answer(false, setOf("a1", "b2"), "Q2"))).isComplete)
    // Two usable answers give a count of 2 here, even though both Answer flags are false.
    assertEquals(2, state(listOf(first, Answer(false, setOf("a1", "b2"), "Q2"))).countCorrect())

    // A matrix answer needs a cell in every row; an empty selection is no answer.
    assertFalse(state(listOf(first, Answer(false, setOf("a1", "b1"), "Q2"))).isComplete)
    // Q2 is complete here, but Q1's empty selection alone keeps the quiz incomplete.
    assertFalse(state(listOf(Answer(false, emptySet(), "Q1"), Answer(true, setOf("a1", "a2"), "Q2"))).isComplete)
    // With only Q1 answered, the count is 1.
    assertEquals(1, state(listOf(first)).countCorrect())
  }

  @Test
  fun questionsNotYetLoadedOrNoQuestionsLeaveItIncomplete() {
    val answers = listOf(Answer(true, setOf("a"), "Q1"), Answer(true, setOf("a1", "a2"), "Q2"))
    // The same full answers count for nothing while the questions are still loading: the quiz is
    // incomplete and the count is 0.
    assertFalse(state(answers, loading = QuestionsLoading).isComplete)
    assertEquals(0, state(answers, loading = QuestionsLoading).countCorrect())
    // A quiz with no serials and nothing loaded is not complete.
    assertFalse(state(emptyList(), loading = QuestionsNotLoaded, serials = emptyList()).isComplete)
  }

  @Test
  fun reviewModeIsAlwaysComplete() {
    // Review mode with no answers and questions still loading is complete, and the count equals
    // the two questions.
    val review = state(emptyList(), loading = QuestionsLoading, reviewMode = true)
    assertTrue(review.isComplete)
    assertEquals(2, review.countCorrect())
  }
}
