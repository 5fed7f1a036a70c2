/*
 * Checks rules on the Question and Quiz models directly, with no screen or server involved. Two
 * builders fill every constructor argument with fixed values, so each test varies only the fields
 * it is about. The question builder makes a question of a chosen type with given choices or a
 * matrix cell layout. The quiz builder sets mode, time limit, elapsed duration, saved id, extra
 * time, answers and finalized serials. The tests then compare what the models' judging,
 * completeness, timing and finalizing methods return.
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
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

// J29: how an answer to each question kind is judged, when a quiz's time runs out, and the rules
// for crossing out choices and finalizing questions.
class QuizAnsweringRulesTest {

  /**
   * The serial is always Q1, so answers tagged Q1 belong to this question and any other serial
   * does not; only the matrix cell layout is set, never its labels.
   */
  private fun question(type: QuestionType, choices: List<Choice> = emptyList(), matrix: List<List<String>>? = null) =
      Question(
          serial = "Q1", type = type, prompt = "<p>Which?</p>", subject = Subject("s1", "Safety"),
          choices = choices, passage = null, passageImage = null, explanation = "", explanationImage = null,
          references = emptyList(), isFree = true, isMockQuestion = false, isArchived = false,
          compositeKey = CompositeKey("guid", ExamVersion(1, 0, 0)), date = null, questionScenario = null,
          matrixLabels = null, matrixChoiceLayout = matrix)

  /**
   * A null objectId stands for a quiz not yet saved, which the timing test relies on; the time
   * limit is in minutes and the duration in seconds.
   */
  private fun quiz(mode: QuizMode, limit: Int = 0, duration: Long = 0, objectId: String? = null,
                   extraTime: Boolean = false, answers: List<Answer> = emptyList(), finalized: List<String> = emptyList()) =
      Quiz(objectId, ParseDate(LocalDateTime.of(2026, 3, 5, 9, 15)), null, "guid", mode, 0, 0, duration,
          answers, null, timeLimitMinutes = limit, allowExtraTime = extraTime, finalizedQuestionSerials = finalized)

  @Test
  fun judgesEachQuestionKind() {
    // The third Choice argument marks a and c as correct and b as wrong.
    val choices = listOf(Choice("a", "A", true), Choice("b", "B", false), Choice("c", "C", true))
    val multipleResponse = question(QuestionType.MULTIPLE_RESPONSE, choices)
    assertTrue(multipleResponse.isCorrectFor(setOf("a", "c")))
    // Multiple response needs exactly the correct set: leaving out c fails, and adding the wrong b
    // fails too.
    assertFalse(multipleResponse.isCorrectFor(setOf("a")))
    assertFalse(multipleResponse.isCorrectFor(setOf("a", "b", "c")))
    val single = question(QuestionType.MULTIPLE_CHOICE, listOf(Choice("a", "A", false), Choice("b", "B", true)))
    assertTrue(single.isCorrectFor(setOf("b")))
    assertFalse(single.isCorrectFor(setOf("a")))

    // Matrix cells starting with "a" are the correct ones; all of them and nothing else.
    val matrix = question(QuestionType.MATRIX_RADIO_BUTTON, matrix = listOf(listOf("a1", "b1"), listOf("b2", "a2")))
    assertTrue(matrix.isCorrectFor(setOf("a1", "a2")))
    assertFalse(matrix.isCorrectFor(setOf("a1", "b2")))
    assertFalse(matrix.isCorrectFor(setOf("a1", "a2", "b1")))
    // A matrix question with no layout has no correct cells, so any selection is judged wrong.
    assertFalse(question(QuestionType.MATRIX_CHECKBOX).isCorrectFor(setOf("a1")))
  }

  @Test
  fun aMatrixAnswerIsCompleteOnlyWithACellInEveryRow() {
    val matrix = question(QuestionType.MATRIX_CHECKBOX, matrix = listOf(listOf("a1", "b1"), listOf("b2", "a2")))
    // Each layout row needs a picked cell: b1 covers row one and b2 row two, while a1 and b1 both
    // sit in row one and leave row two empty.
    assertTrue(matrix.isMatrixComplete(listOf(Answer(false, setOf("b1", "b2"), "Q1"))))
    assertFalse(matrix.isMatrixComplete(listOf(Answer(false, setOf("a1", "b1"), "Q1"))))
    // An answer tagged Q2 doesn't count for Q1, even with a cell in each row.
    assertFalse(matrix.isMatrixComplete(listOf(Answer(true, setOf("a1", "a2"), "Q2"))))
    assertFalse(matrix.isMatrixComplete(listOf(Answer(false, emptySet(), "Q1"))))
    // A non-matrix question counts as complete whatever the answer.
    assertTrue(question(QuestionType.MULTIPLE_CHOICE).isMatrixComplete(listOf(Answer(false, setOf("x"), "Q1"))))
  }

  @Test
  fun timedAndMockQuizzesRunOutOfTimeUntilSubmitted() {
    // A 10-minute limit is 600 seconds: expiry begins exactly at 600, so 599 is still in time.
    assertTrue(quiz(QuizMode.TIMED, limit = 10, duration = 600).isTimeExpired)
    assertFalse(quiz(QuizMode.TIMED, limit = 10, duration = 599).isTimeExpired)
    // Once the quiz has an objectId it no longer expires, even 300 seconds over the limit.
    assertFalse(quiz(QuizMode.TIMED, limit = 10, duration = 900, objectId = "saved").isTimeExpired)
    assertTrue(quiz(QuizMode.MOCK_EXAM, limit = 1, duration = 60).isTimeExpired)
    // Extra time lifts the mock exam's limit, and Quick 10 has no limit at all.
    assertFalse(quiz(QuizMode.MOCK_EXAM, limit = 1, duration = 60, extraTime = true).isTimeExpired)
    assertFalse(quiz(QuizMode.QUICK_10, limit = 1, duration = 6000).isTimeExpired)
    // The timer steps by a tenth of the limit, rounded up to a multiple of 5 minutes.
    assertEquals(10, quiz(QuizMode.TIMED, limit = 90).timeLimitStepMinutes)
    // For TIMED, 90 / 10 = 9 rounds up to 10; a mock exam with the same limit steps by 1 minute
    // instead.
    assertEquals(1, quiz(QuizMode.MOCK_EXAM, limit = 90).timeLimitStepMinutes)
  }

  @Test
  fun crossOutsAndFinalizingFollowTheQuestionsState() {
    val quiz = quiz(QuizMode.QUICK_10, answers = listOf(Answer(true, setOf("a"), "Q1"), Answer(false, setOf("b"), "Q2"), Answer(true, setOf("c"), "Q3")))
    quiz.toggleCrossedOutChoice("Q1", "b", true)
    quiz.toggleCrossedOutChoice("Q1", "c", true)
    // Passing false removes c again, leaving only b crossed out on Q1.
    quiz.toggleCrossedOutChoice("Q1", "c", false)
    assertEquals(mapOf("Q1" to setOf("b")), quiz.crossedOutAnswerChoices)
    quiz.finalizeQuestion("Q1")
    quiz.finalizeQuestion("Q1")
    // Finalizing Q1 twice records it once, and a finalized Q1 takes no more cross-outs, so d is
    // dropped.
    quiz.toggleCrossedOutChoice("Q1", "d", true)
    assertEquals(listOf("Q1"), quiz.finalizedQuestionSerials)
    assertEquals(setOf("b"), quiz.crossedOutAnswerChoices["Q1"])
    // The correct streak counts the last finalized answers back to the first wrong one.
    quiz.finalizeQuestion("Q2")
    quiz.finalizeQuestion("Q3")
    // In finalized order, Q1 is correct, Q2 wrong and Q3 correct: counting back from Q3 stops at
    // Q2, so the streak is 1.
    assertEquals(1, quiz.countFinalizedAnswers())
  }
}
