/*
 * Drives a TakeQuizViewModel by running actions through its reducer, then reads the rendered view
 * state with loadItem and navigation results with handleItem. The rule's account logs in and
 * selects an exam lazily, the first time `exam` is read. Questions come from that exam's JSON with
 * mock questions removed, and the first three are used by default. Each viewModel() call builds a
 * fresh Quiz and model and immediately marks the given pages loaded. The tests cover grid counts
 * and flags, footer icons, timer text, tap routing, finishing, choice tapping, timer ticks and
 * dialog buttons.
 */
package takequiz

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.common.CurrentDateTimeWrapper
import app.coroutine.QotdSource
import app.model.QuestionType
import app.model.QuizMode
import app.model.SyncMode
import app.quizscreen.QuizTextFormatter
import app.scores.QuizSummaryBuilder
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.prebuiltquiz.PastPrebuiltQuiz
import com.cyriro.android.api.request.FetchUserDataRequest
import com.cyriro.android.api.response.ExamQuestions
import com.cyriro.android.takequiz.TakeQuizParams
import io.customer.sdk.CustomerIOBuilder
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.LocalDateTime
import mapping.QuestionPageState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import questiongrid.QuestionGridEmptyState
import questiongrid.QuestionGridTab
import quiz.QuizSubmissionDialogUtil
import testsupport.StandInAccount

/** J29: the take-quiz screen's state: grid and flags, answer modes, the timer, where taps lead and finishing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TakeQuizViewModelTest {
  @get:Rule val account = StandInAccount()

  /**
   * The first read builds the Customer.io SDK, then logs in, then selects the exam, in that order.
   */
  private val exam by lazy {
    CustomerIOBuilder(account.context, "cdp-key").build()
    account.logIn()
    account.selectExam()
  }
  private val allQuestions: List<Question> by lazy {
    account.client.moshi.adapter(ExamQuestions::class.java)
        .fromJson(account.client.fetchExamJson(exam.compositeKey, exam).blockingFirst())!!.allQuestions
        .filter { !it.isMockQuestion }
  }
  /**
   * Counts such as "3" and the totals of 3 in later assertions come from this three-question
   * slice.
   */
  private val questions by lazy { allQuestions.take(3) }

  private fun viewModel(mode: QuizMode, answers: List<Answer> = emptyList(), limit: Int = 0, duration: Long = 0,
                        extraTime: Boolean = false, submit: SyncMode = SyncMode.AUTOMATIC,
                        pages: List<Question> = questions, dueDate: LocalDateTime? = null): TakeQuizViewModel {
    // Every pre-set answer is also finalized, so its result is shown at once. A due date is only
    // given to assignment quizzes, wrapped in a PastPrebuiltQuiz.
    val quiz = Quiz(null, ParseDate(LocalDateTime.now()), null, exam.examGuid, mode, 0, 0, duration, answers, null,
        examVersion = exam.compositeKey.examVersion, timeLimitMinutes = limit, allowExtraTime = extraTime,
        submitAnswersMode = submit, finalizedQuestionSerials = answers.map { it.questionSerial },
        prebuiltQuiz = dueDate?.let { PastPrebuiltQuiz("assignment1", "Week 1", ParseDate(it)) })
    // The formatter needs resources and a summary builder set before the model renders text.
    val dependencies = QuizTextFormatter(0).apply {
      resources = account.context.resources
      quizSummaryBuilder = QuizSummaryBuilder()
    }
    // The quiz reaches the model through the "Params" entry of the SavedStateHandle.
    return TakeQuizViewModel(SavedStateHandle(mapOf("Params" to TakeQuizParams(quiz))), account.examData, dependencies,
        QuizSubmitter(account.accountManager, QuizSubmissionDialogUtil()), account.accountManager,
        QotdSource(account.accountManager), account.analytics, CurrentDateTimeWrapper, Schedulers.trampoline())
        .apply { setState(reduce(SetLoadingState(TakeQuizLoaded(pages.map { LoadedQuestion(it) })), currentState())) }
  }

  /**
   * Runs a single action through reduce and stores the result synchronously.
   */
  private fun TakeQuizViewModel.act(action: QuizAction) = setState(reduce(action, currentState()))

  /**
   * Matrix questions select every cell whose id starts with "a". Other questions select the ids of
   * their correct choices.
   */
  private fun right(question: Question) = Answer(true, question.matrixChoiceLayout?.flatten()?.filter { it.startsWith("a") }?.toSet()
      ?: question.choices.filter { it.isCorrect }.map { it.id }.toSet(), question.serial)

  @Test
  fun flagsAndAnswersFillTheQuestionGrid() {
    // Question 0 is answered and question 1 is flagged, with the grid showing the flagged tab.
    val model = viewModel(QuizMode.QUICK_10, answers = listOf(right(questions[0])))
    model.act(SetFlaggedQuestionSerials(listOf(questions[1].serial)))
    model.act(SetSelectedQuestionGridTab(QuestionGridTab.FLAGGED))

    val view = model.loadItem(model.currentState())
    val grid = view.questionGridSheetViewState
    // Three questions, one flagged, one answered and two unanswered, with the counts rendered as
    // strings.
    assertEquals(listOf("3", "1", "2", "1"), listOf(grid.allCount, grid.flaggedCount, grid.unansweredCount, grid.answeredCount))
    // The flagged tab lists question 1 by its zero-based position.
    assertEquals(listOf(1), grid.items.map { (it as questiongrid.QuestionGridItem).id })
    // The current (first) question is not flagged; the answered one shows its answer once finalized.
    assertEquals(R.drawable.ic_flag_outline, view.footerState.flagButtonState.iconId)
    val page = view.questionViewStates.first() as QuestionPageState
    // The pre-finalized right answer shows its result and is marked correct.
    assertTrue(page.isAnswerShown && page.isAnsweredCorrectly == true)

    model.act(SetFlaggedQuestionSerials(emptyList()))
    // With the flagged tab still selected and nothing flagged, the grid shows a single empty-state
    // item.
    assertEquals(listOf(QuestionGridEmptyState.NO_FLAGGED), model.loadItem(model.currentState()).questionGridSheetViewState.items)
  }

  @Test
  fun automaticSubmissionOffersTheNextQuestionAfterAnAnswer() {
    val automatic = viewModel(QuizMode.QUICK_10, answers = listOf(right(questions[0])))
    // After an answer, automatic submission and manual submission render different next-button
    // icons.
    assertEquals(R.drawable.ic_baseline_arrow_forward_24, automatic.loadItem(automatic.currentState()).footerState.nextButtonState.iconRes)
    val manual = viewModel(QuizMode.QUICK_10, answers = listOf(right(questions[0])), submit = SyncMode.MANUAL)
    assertEquals(R.drawable.ic_arrow_forward, manual.loadItem(manual.currentState()).footerState.nextButtonState.iconRes)
  }

  @Test
  fun timerCountsDownTurnsRedAndShowsOvertimeWhenAllowed() {
    // The limit is 60 minutes, or 3600 s. 3525 s have elapsed, leaving 75 s, which renders as
    // "0:01:15" in the error colour.
    val timed = viewModel(QuizMode.TIMED, limit = 60, duration = 60 * 60 - 75)
    val timer = timed.loadItem(timed.currentState()).headerState.timerState!!
    assertEquals("0:01:15", timer.text)
    assertEquals(R.color.error, timer.textColor)

    // The limit is one minute (60 s) and 75 s have elapsed. Extra time is allowed, so the timer
    // shows the 15 s overrun with a plus sign.
    val overtime = viewModel(QuizMode.MOCK_EXAM, limit = 1, duration = 75, extraTime = true)
    val extra = overtime.loadItem(overtime.currentState()).headerState.timerState!!
    assertEquals("+0:00:15", extra.text)
    assertEquals(R.drawable.ic_timer, extra.iconRes)

    // Without extra time, reaching the limit exactly shows zero rather than an overrun.
    val expired = viewModel(QuizMode.TIMED, limit = 1, duration = 60)
    assertEquals("0:00:00", expired.loadItem(expired.currentState()).headerState.timerState!!.text)
    // A Quick 10 with no limit has no timer at all.
    assertNull(viewModel(QuizMode.QUICK_10).loadItem(viewModel(QuizMode.QUICK_10).currentState()).headerState.timerState)
  }

  @Test
  fun tapsLeadToDialogsProgressOrResults() {
    val model = viewModel(QuizMode.TIMED, answers = listOf(right(questions[0])), limit = 10)
    model.act(SetTapEvent(SubmitTapped(model.currentState().quiz, false)))
    // Submitting with one of three answered opens the incomplete dialog, carrying the mode, the
    // answered count and the total.
    assertEquals(ShowIncompleteQuizDialog(QuizMode.TIMED, 1, 3), model.handleItem(model.currentState()))
    model.act(SetTapEvent(BackTapped))
    // Back in a timed quiz reports progress with the answered count.
    assertEquals(TimedQuizProgress(1), model.handleItem(model.currentState()))

    val quick = viewModel(QuizMode.QUICK_10)
    quick.act(SetTapEvent(BackTapped))
    // Back in a Quick 10 with nothing answered simply exits.
    assertEquals(ExitQuiz, quick.handleItem(quick.currentState()))
    quick.act(SetTapEvent(DialogSubmitQuizTapped(quick.currentState().quiz)))
    // Confirming submit from the dialog goes to the results for the current quiz.
    assertEquals(GoToQuizResults(quick.currentState().quiz), quick.handleItem(quick.currentState()))
  }

  @Test
  fun finishingKeepsUsableAnswersAndRecordsTheQuiz() {
    // Question 0 is answered right, question 1 has an empty selection and question 2 has no answer
    // at all.
    val answers = listOf(right(questions[0]), Answer(false, emptySet(), questions[1].serial))
    // A mock exam scores every question: the empty and the missing answers count as incorrect.
    val mock = viewModel(QuizMode.MOCK_EXAM, answers = answers)
    val scored = mock.finishQuiz(mock.currentState().quiz)
    // A mock exam scores 1 correct and 2 incorrect: the empty answer plus the missing one.
    assertEquals(listOf(1, 2), listOf(scored.correctCount, scored.incorrectCount))

    // Other modes drop them; the finished quiz goes to the server.
    val quick = viewModel(QuizMode.QUICK_10, answers = answers)
    val finished = quick.finishQuiz(quick.currentState().quiz)
    // Quick 10 keeps only the usable answer to question 0.
    assertEquals(listOf(questions[0].serial), finished.answers.map { it.questionSerial })
    // finishQuiz submits in the background, so this pumps the main looper until the account
    // manager is idle or five seconds pass.
    val deadline = System.currentTimeMillis() + 5000
    while (!account.accountManager.idlingResource.isIdleNow && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    val recorded = account.client.callWithSession { _, token ->
      account.client.api.fetchUserData(token, null, null,
          FetchUserDataRequest(exam.examGuid, examMetadataId = exam.objectId, lastFetchedAt = null)).toObservable()
    }.blockingFirst().result.quizzes
    // The server holds both finished quizzes, each with one correct answer.
    assertEquals(setOf(QuizMode.MOCK_EXAM to 1, QuizMode.QUICK_10 to 1), recorded.map { it.mode to it.correctCount }.toSet())
  }

  @Test
  fun eachQuestionKindTakesItsAnswerByTapping() {
    // Pages 0 to 3 hold a multiple-choice question, a multiple-response question, the built matrix
    // question and a true/false question.
    val kinds = listOf(QuestionType.MULTIPLE_CHOICE, QuestionType.MULTIPLE_RESPONSE).map { type -> allQuestions.first { it.type == type } } +
        // The exam version served first has no matrix question: one made as the server sends them.
        allQuestions.first().copy(serial = "M1", type = QuestionType.MATRIX_RADIO_BUTTON, choices = emptyList(),
            matrixChoiceLayout = listOf(listOf("a1", "b1"), listOf("b2", "a2"))) +
        allQuestions.first { it.type == QuestionType.TRUE_FALSE }
    // Manual submission keeps taps from finalizing any question, so every answer can be changed.
    val model = viewModel(QuizMode.QUICK_10, submit = SyncMode.MANUAL, pages = kinds)
    fun tap(page: Int, choice: String) {
      model.act(SetQuiz(model.currentState().quiz.copy(selectedQuestionIndex = page)))
      // TakeQuizReducer's apply turns a choice id into the next QuizAction for the selected page,
      // which act() then runs.
      model.act(TakeQuizReducer(model, 2).apply(choice, model.currentState()) as QuizAction)
    }
    fun answer(page: Int) = model.currentState().quiz.answers.single { it.questionSerial == kinds[page].serial }

    // A single-answer question keeps the last tap; a multiple-response one toggles each tap.
    tap(0, "a"); tap(0, "b")
    assertEquals(setOf("b"), answer(0).selectedChoices)
    // a, c, a toggles a off again, leaving {c}.
    tap(1, "a"); tap(1, "c"); tap(1, "a")
    assertEquals(setOf("c"), answer(1).selectedChoices)
    // A matrix keeps one cell per row: a tap in a row that has one swaps it.
    val rows = kinds[2].matrixChoiceLayout!!
    // rows[0][1] is b1. Tapping a1 in the same row replaces it, and b2 from the second row is
    // added, giving {a1, b2}.
    tap(2, rows[0][1]); tap(2, rows[0][0]); tap(2, rows[1][0])
    assertEquals(setOf(rows[0][0], rows[1][0]), answer(2).selectedChoices)
    // The stored isCorrect flag agrees with the question's own isCorrectFor check of the
    // selection.
    assertEquals(kinds[2].isCorrectFor(answer(2).selectedChoices), answer(2).isCorrect)
    // True or false keeps the last tap, as a single-answer question does.
    tap(3, "t"); tap(3, "f")
    assertEquals(setOf("f"), answer(3).selectedChoices)
    assertTrue(model.currentState().quiz.finalizedQuestionSerials.isEmpty())

    // Submitted automatically with answers shown as you go, the first tap finalizes the question.
    val auto = viewModel(QuizMode.QUICK_10, pages = kinds.take(1))
    auto.act(TakeQuizReducer(auto, 2).apply("a", auto.currentState()) as QuizAction)
    auto.act(TakeQuizReducer(auto, 2).apply("b", auto.currentState()) as QuizAction)
    assertEquals(setOf("a"), auto.currentState().quiz.answers.single().selectedChoices)
    assertEquals(listOf(kinds[0].serial), auto.currentState().quiz.finalizedQuestionSerials)
  }

  @Test
  fun eachTickAddsASecondAndAPastDueAssignmentEnds() {
    val open = viewModel(QuizMode.ASSIGNMENT, answers = listOf(right(questions[0])), dueDate = LocalDateTime.now().plusDays(1))
    val tick = QuizFlowHandler(open, 0)
    // apply computes the ticked state and accept stores it, so one tick takes durationSeconds from
    // 0 to 1.
    tick.accept(tick.apply(open.currentState()) as TakeQuizState)
    assertEquals(1L, open.currentState().quiz.durationSeconds)
    // An assignment due tomorrow keeps running after the tick.
    assertEquals(NoAction, open.handleItem(open.currentState()))

    val due = viewModel(QuizMode.ASSIGNMENT, answers = listOf(right(questions[0])), dueDate = LocalDateTime.now().minusDays(1))
    QuizFlowHandler(due, 0).let { it.accept(it.apply(due.currentState()) as TakeQuizState) }
    // Once an assignment is past due, a tick leads to the assignment progress dialog: 1 answered
    // of 3.
    assertEquals(ShowAssignmentProgress(1, 3), due.handleItem(due.currentState()))
  }

  @Test
  fun dialogButtonsSubmitResumeOrOnlyClose() {
    val answered = viewModel(QuizMode.QUICK_10, answers = listOf(right(questions[0])))
    val dialog = QuizDialogHandler(answered, 0)
    assertEquals(ResumeQuiz, dialog.apply(2131362425, answered.currentState()))
    val submitted = dialog.apply(2131361972, answered.currentState()) as DialogSubmitQuizTapped
    // The dialog's submit yields a quiz already scored with 1 correct and 0 incorrect.
    assertEquals(listOf(1, 0), listOf(submitted.quiz.correctCount, submitted.quiz.incorrectCount))
    // With nothing answered the submit button only closes the dialog; quit leaves the quiz.
    val empty = viewModel(QuizMode.QUICK_10)
    // The same submit button id with nothing answered only dismisses the dialog.
    assertEquals(DismissDialog, QuizDialogHandler(empty, 0).apply(2131361972, empty.currentState()))
    assertEquals(QuitQuizTapped, QuizDialogHandler(empty, 0).apply(2131362796, empty.currentState()))
  }
}
