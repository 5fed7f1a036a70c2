package review

import analytics.AnalyticsTracker
import analytics.CrashlyticsReporter
import analytics.CustomerIoTracker
import analytics.IntercomWrapper
import analytics.SessionState
import app.common.AppContextHolder
import app.common.CollapsibleCardStateUtil
import app.common.CurrentDateTimeWrapper
import app.common.FileStorage
import app.model.QuestionAndAnswer
import app.model.QuestionType
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.PreferenceStore
import app.sync.RemoteApiClient
import app.sync.SessionStore
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.QuestionScenario
import com.cyriro.android.api.common.ScenarioQuestionReference
import com.cyriro.android.api.common.Subject
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import quiz.results.QuestionRow
import util.AdvertisingIdClientWrapper

// J33: each answered question becomes one review row, numbered in list order, with its scenario
// position, its answer's correctness, lock and flag state and the searched text to highlight.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReviewItemMapperTest {

  private fun mapper(): ReviewItemMapper {
    val context = RuntimeEnvironment.getApplication()
    val examData = ExamDataStore(context)
    val session = SessionState(examData)
    val client = RemoteApiClient(AppContextHolder(context), session)
    val preferences = PreferenceStore(context, examData)
    val analytics = AnalyticsTracker(session, IntercomWrapper(), CrashlyticsReporter(), CustomerIoTracker(), preferences)
    val accountManager = AccountManager(client, SessionStore(context), examData, preferences, FileStorage(context, analytics, client),
        CollapsibleCardStateUtil(context), CurrentDateTimeWrapper, analytics, AdvertisingIdClientWrapper(context), Schedulers.trampoline())
    return ReviewItemMapper(context.resources, accountManager, CurrentDateTimeWrapper, preferences)
  }

  private val law = Subject("s1", "Law")

  private fun question(serial: String, scenario: QuestionScenario?) = Question(serial, QuestionType.MULTIPLE_CHOICE,
      "<p>Prompt $serial</p>", law, emptyList(), null, null, "", null, emptyList(), true, false, false,
      CompositeKey("g", ExamVersion(1, 0, 0)), null, scenario, null, null)

  @Test
  fun buildsOneRowPerAnsweredQuestion() {
    val scenario = QuestionScenario(ParsePointer(className = "ExamMetadata", objectId = "m"), 1,
        listOf(ScenarioQuestionReference("A"), ScenarioQuestionReference("B"), ScenarioQuestionReference("C")), "")
    val wrong = Answer(false, setOf("x"), "B")
    val right = Answer(true, setOf("y"), "D")
    val rows = mapper().toReviewItems("rompt", listOf(
        QuestionSearchInfo(QuestionAndAnswer(question("B", scenario), wrong, true, false), "Prompt B"),
        QuestionSearchInfo(QuestionAndAnswer(question("D", null), right, false, true), "Prompt D"),
    ))
    assertEquals(listOf(
        QuestionRow("B", 0, wrong, "Law", "(2 of 3) Prompt B", false, true, false, "rompt"),
        QuestionRow("D", 1, right, "Law", "Prompt D", true, false, true, "rompt"),
    ), rows)
    assertEquals(emptyList<QuestionRow>(), mapper().toReviewItems("", emptyList()))
  }
}
