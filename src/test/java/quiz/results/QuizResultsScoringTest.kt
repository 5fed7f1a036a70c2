/*
 * Builds QuizResultsViewModel instances around a finished quiz of a chosen mode and answer count,
 * then reads the view state that loadItem maps from the current state. These checks cover the
 * score text, the band values, the community average, confetti, button visibility and the effects
 * of taps. The results helper is the only construction path: it puts the quiz and the
 * opened-from-quiz flag into a SavedStateHandle under the keys the view model reads, and wires the
 * rest from the account rule. The last test binds tap subjects and subscribes to effects before
 * sending any tap.
 */
package quiz.results

import androidx.lifecycle.SavedStateHandle
import app.common.CurrentDateTimeWrapper
import app.common.ReferralMessageManager
import app.coroutine.QotdSource
import app.model.QuizMode
import app.model.StepMode
import app.model.SyncMode
import app.quiz.createQuiz
import app.scores.QuizSummaryBuilder
import app.sync.ElkEventReporter
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.GlobalQuestionMetric
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import app.tracking.SessionHolder
import com.amplitude.android.Amplitude
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import takequiz.QuizLauncher
import testsupport.StandInAccount
import java.time.LocalDateTime

/** Scoring and pass marks of the results screen, read from QuizResultsViewModel's view state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuizResultsScoringTest {
  /**
   * The rule supplies the account manager, exam data, preferences, context and analytics that each
   * view model built in a test shares.
   */
  @get:Rule val account = StandInAccount()

  /**
   * Answers are numbered from q0, with the first ones marked right; correct=8 and incorrect=2 give
   * q0..q7 right and q8, q9 wrong, and the quiz counts are set to match.
   */
  private fun results(mode: QuizMode, correct: Int, incorrect: Int, fromQuiz: Boolean = true): QuizResultsViewModel {
    val answers = (0 until correct + incorrect).map { Answer(it < correct, setOf("a"), "q$it") }
    // The quiz starts five minutes before now; copy then replaces whatever counts, duration and
    // answers createQuiz set.
    val quiz = createQuiz(mode, LocalDateTime.now().minusMinutes(5), StepMode.AS_I_GO, SyncMode.AUTOMATIC)
      .copy(correctCount = correct, incorrectCount = incorrect, durationSeconds = 125, answers = answers)
    val accountManager = account.accountManager
    return QuizResultsViewModel(
      SavedStateHandle(mapOf("Quiz" to quiz, "OpenedFromQuiz" to fromQuiz)),
      QuizResultsMapper(
        QuizSummaryBuilder(), CurrentDateTimeWrapper,
        QuizLauncher(accountManager, account.examData, account.preferences, CurrentDateTimeWrapper),
        account.context.resources
      ),
      accountManager, QotdSource(accountManager), account.preferences, ElkEventReporter(accountManager),
      ReferralMessageManager(accountManager, CurrentDateTimeWrapper), account.analytics, CurrentDateTimeWrapper
    )
  }

  /**
   * Maps the present state through loadItem directly, so the view state is read without
   * subscribing to any stream.
   */
  private fun QuizResultsViewModel.view() = loadItem(currentState())

  @Test
  fun scoreFallsInTheBandAboveItsMark() {
    // 8 of 10 is 0.8, shown as 80, which lies above the top mark.
    val high = results(QuizMode.QUICK_10, 8, 2).view().statsViewState
    assertEquals("80", high.scoreText)
    assertEquals("8 / 10", high.answeredCorrectlyText.text)
    assertEquals(2131100836, high.gaugeBarStartColorRes)
    assertEquals(2131100776, high.statBubbleColorRes)
    // 6 of 10 is 0.6, above the middle mark but not the top one, so it lands in the same band as 3
    // of 4 below.
    assertEquals(2131100840, results(QuizMode.QUICK_10, 6, 4).view().statsViewState.gaugeBarStartColorRes)
    // Exactly half is not above the middle mark.
    assertEquals(2131100838, results(QuizMode.QUICK_10, 5, 5).view().statsViewState.gaugeBarStartColorRes)
    // Exactly three quarters is not above the top mark.
    assertEquals(2131100840, results(QuizMode.QUICK_10, 3, 1).view().statsViewState.gaugeBarStartColorRes)
    // A timed quiz that ran out with nothing answered scores 0.
    assertEquals("0", results(QuizMode.TIMED, 0, 0).view().statsViewState.scoreText)
  }

  @Test
  fun communityAverageIsTheMeanOfPerQuestionRates() {
    // q0 right and q1 wrong give a score of 0.5, which the community average is compared against.
    val viewModel = results(QuizMode.QUICK_10, 1, 1)
    // The metrics are put in with setState after construction, so they replace whatever the view
    // model held; q2 with null counts still counts in the divisor.
    viewModel.setState(viewModel.currentState().copy(globalQuestionMetrics = listOf(
      GlobalQuestionMetric(3, 0, "q0", null), GlobalQuestionMetric(1, 1, "q1", null), GlobalQuestionMetric(null, null, "q2", null)
    )))
    val stats = viewModel.view().statsViewState
    // (1.0 + 0.5 + 0) / 3 = 0.5, level with the score of 0.5: the marker keeps its usual colour.
    assertEquals(0.5f, stats.gaugeDotPercentage, 0.0001f)
    // The community text starts with the average as a whole percentage, so 0.5 shows as 50%.
    assertTrue(stats.communityScoreText.text.startsWith("50%"))
    assertEquals(2131100773, stats.gaugeDotColorRes)
  }

  @Test
  fun perfectScoreIsCelebratedOnlyRightAfterAQuizOfTenOrMore() {
    // Only 10 of 10 opened straight from the quiz shows confetti: 9 of 9 is too short a quiz, 9 of
    // 10 is not perfect, and fromQuiz=false was not opened from the quiz.
    assertTrue(results(QuizMode.QUICK_10, 10, 0).view().showConfetti)
    assertFalse(results(QuizMode.QUICK_10, 9, 0).view().showConfetti)
    assertFalse(results(QuizMode.QUICK_10, 9, 1).view().showConfetti)
    assertFalse(results(QuizMode.QUICK_10, 10, 0, fromQuiz = false).view().showConfetti)
  }

  @Test
  fun mockExamHasNoRetakeAndLevelUpNoCommunityScore() {
    // A mock exam hides retake while a timed quiz with the same 7 of 10 shows it, so the mode
    // decides the button.
    val mock = results(QuizMode.MOCK_EXAM, 7, 3).view()
    assertEquals(View.GONE, mock.retakeQuizButtonVisibility)
    assertEquals(View.VISIBLE, results(QuizMode.TIMED, 7, 3).view().retakeQuizButtonVisibility)
    // Level up hides both the community score inside the stats and the separate community card.
    val levelUp = results(QuizMode.LEVEL_UP, 7, 3).view()
    assertEquals(View.GONE, levelUp.statsViewState.communityScoreVisibility)
    assertEquals(View.GONE, levelUp.communityCardVisibility)
  }

  @Test
  fun tapsHideTheCommunityCardAndLeadToRetake() {
    // Sets the shared SessionHolder.amplitude before the view model is built and bound, so the tap
    // handlers run with an instance in place.
    SessionHolder.amplitude = Amplitude(Amplitude.Configuration("amplitude-key", account.context))
    val viewModel = results(QuizMode.QUICK_10, 8, 2)
    val gotIt = PublishSubject.create<Unit>()
    val retake = PublishSubject.create<Unit>()
    // Subscribing before the taps records the effect that the retake tap emits.
    val effects = viewModel.effects.test()
    // gotIt goes in the first slot and retake in the third; the other slots get fresh subjects
    // that never emit.
    viewModel.bind(gotIt, PublishSubject.create(), retake, PublishSubject.create(), PublishSubject.create())
    gotIt.onNext(Unit)
    assertEquals(View.GONE, viewModel.view().communityCardVisibility)
    // The dismissal is saved: CommunityCardIsVisible reads false even with true as its default.
    assertFalse(account.preferences.prefs.getBoolean("CommunityCardIsVisible", true))
    retake.onNext(Unit)
    val retaken = effects.values().last() as RetakeQuiz
    assertEquals(QuizMode.QUICK_10, retaken.params.quiz.mode)
    // The retaken quiz keeps the mode and the serials q0..q9 in order, the same serials as the
    // finished quiz's answers.
    assertEquals((0 until 10).map { "q$it" }, retaken.params.quiz.questionSerials)
  }
}
