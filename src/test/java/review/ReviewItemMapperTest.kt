/*
 * Feeds two answered questions into ReviewItemMapper.toReviewItems and compares the resulting
 * QuestionRow list field by field; an empty input gives an empty list. The question helper builds
 * a multiple-choice question in the Law subject, with its prompt wrapped in paragraph tags and an
 * optional scenario.
 */
package review

import app.common.CurrentDateTimeWrapper
import app.model.QuestionAndAnswer
import app.model.QuestionType
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.QuestionScenario
import com.cyriro.android.api.common.ScenarioQuestionReference
import com.cyriro.android.api.common.Subject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import quiz.results.QuestionRow
import testsupport.StandInAccount

// J33: each answered question becomes one review row, numbered in list order, with its scenario
// position, its answer's correctness, lock and flag state and the searched text to highlight.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReviewItemMapperTest {

  @get:Rule val account = StandInAccount()

  /**
   * A new mapper on each call, built from the rule's resources, account manager and preferences.
   */
  private fun mapper() =
    ReviewItemMapper(account.context.resources, account.accountManager, CurrentDateTimeWrapper, account.preferences)

  private val law = Subject("s1", "Law")

  private fun question(serial: String, scenario: QuestionScenario?) = Question(serial, QuestionType.MULTIPLE_CHOICE,
      "<p>Prompt $serial</p>", law, emptyList(), null, null, "", null, emptyList(), true, false, false,
      CompositeKey("g", ExamVersion(1, 0, 0)), null, scenario, null, null)

  @Test
  fun buildsOneRowPerAnsweredQuestion() {
    // B is the second of three scenario references, so its row text gains the prefix (2 of 3); D
    // has no scenario and keeps its plain text.
    val scenario = QuestionScenario(ParsePointer(className = "ExamMetadata", objectId = "m"), 1,
        listOf(ScenarioQuestionReference("A"), ScenarioQuestionReference("B"), ScenarioQuestionReference("C")), "")
    val wrong = Answer(false, setOf("x"), "B")
    val right = Answer(true, setOf("y"), "D")
    // The search term is passed on to each row unchanged, as the text to highlight.
    val rows = mapper().toReviewItems("rompt", listOf(
        QuestionSearchInfo(QuestionAndAnswer(question("B", scenario), wrong, true, false), "Prompt B"),
        QuestionSearchInfo(QuestionAndAnswer(question("D", null), right, false, true), "Prompt D"),
    ))
    // Rows are numbered 0 and 1 in list order, and the two booleans of each QuestionAndAnswer
    // follow the correctness flag in the same order.
    assertEquals(listOf(
        QuestionRow("B", 0, wrong, "Law", "(2 of 3) Prompt B", false, true, false, "rompt"),
        QuestionRow("D", 1, right, "Law", "Prompt D", true, false, true, "rompt"),
    ), rows)
    assertEquals(emptyList<QuestionRow>(), mapper().toReviewItems("", emptyList()))
  }
}
