/*
 * Runs Robolectric tests on WeakestSubjectRepository and ConfigureWeakestSubjectQuizViewModel.
 * Saved quizzes built by answers() feed weakestSubject(), which picks the subject with the lowest
 * share of correct answers. The view model maps a QuizState to the button text and slider limits.
 * QuizStateMapper reads the view model's current state and turns a tap into ShowUpgrade, StartQuiz
 * or NoOp.
 */
package quiz

import app.common.CurrentDateTimeWrapper
import app.model.QuizMode
import app.model.StepMode
import app.model.SyncMode
import app.quiz.createQuiz
import app.ralrotec.WeakestSubjectRalroTecResult
import app.sync.SetPremiumAccess
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** J24: which subject the weakest-subject quiz takes, how many questions it offers, and its premium gate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WeakestSubjectSetupTest {
    @get:Rule
    val account = StandInAccount()

    private val accountManager = account.accountManager
    /**
     * Being lazy, the log-in and exam selection run only when a test first touches the repository;
     * the second test does this inside the view model constructor.
     */
    private val repository by lazy {
        account.logIn()
        // blockingGet waits until the exam is selected before the repository is built on top of
        // it.
        accountManager.selectExam(account.selectExam()).blockingGet()
        WeakestSubjectRepository(SetPremiumAccess(accountManager), accountManager, account.context.resources)
    }

    /**
     * Builds a QUICK_10 quiz whose answers are replaced by the pairs; each pair gives a question
     * id and whether it was answered correctly.
     */
    private fun answers(vararg answers: Pair<String, Boolean>) =
        createQuiz(QuizMode.QUICK_10, CurrentDateTimeWrapper.now(), StepMode.AS_I_GO, SyncMode.AUTOMATIC)
            .copy(answers = answers.map { Answer(it.second, emptySet(), it.first) })

    @Test
    fun theSubjectWithTheLowestShareCorrectIsPickedWithItsFreeQuestions() {
        // With no saved quizzes, no subject has a score, so there is no weakest subject.
        assertNull(repository.weakestSubject())
        // Weather 2 of 2, rocks 1 of 2 correct; water never answered has no score.
        accountManager.savedQuestions = listOf(
            answers("FESC-001" to true, "FESC-013" to false),
            answers("FESC-002" to true, "FESC-014" to true),
        )
        val weakest = repository.weakestSubject()!!
        assertEquals("Rocks and Minerals", weakest.subjectScore.subject.name)
        // One correct answer out of two gives 1 / 2 × 100 = 50, against 100 for the weather
        // subject.
        assertEquals(50, weakest.subjectScore.progressBarProgress)
        // Without premium access only the five free rocks questions are offered.
        assertEquals(5, weakest.questionCount)
    }

    @Test
    fun theButtonAndSliderFollowAccessAndTheQuestionCount() {
        val viewModel = ConfigureWeakestSubjectQuizViewModel(repository, accountManager, account.examData)
        // A single wrong answer leaves rocks as the only subject with a score.
        accountManager.savedQuestions = listOf(answers("FESC-013" to false))
        val info = repository.weakestSubject()!!

        // With false in the third place, the button offers the free quiz and the slider tops out
        // at the five free questions.
        val free = viewModel.loadItem(QuizState(info, null, false, 3))
        assertEquals(R.string.startFreeQuiz, free.startQuizButtonTextRes)
        assertEquals(5, free.sliderMaxValue)
        // The mapper reads the view model's current state, so setState has to run before each
        // apply.
        viewModel.setState(QuizState(info, null, false, 3))
        assertEquals(ShowUpgrade, QuizStateMapper(viewModel).apply(Unit))

        viewModel.setState(QuizState(info, null, true, 3))
        assertEquals(R.string.quizButton, viewModel.loadItem(viewModel.currentState()).startQuizButtonTextRes)
        // With access granted and 3 picked, StartQuiz carries the subject and the count 3.
        assertEquals(StartQuiz(WeakestSubjectRalroTecResult(info.subjectScore.subject, 3)), QuizStateMapper(viewModel).apply(Unit))
        viewModel.setState(QuizState(info, null, true, 0))
        // A count of 0 starts nothing.
        assertEquals(NoOp, QuizStateMapper(viewModel).apply(Unit))

        // With no subject, the button reports that the questions are used up, the slider is
        // hidden, and its maximum still reads 2.
        val none = viewModel.loadItem(QuizState(null, null, true, 0))
        assertEquals(R.string.outOfQuestions, none.startQuizButtonTextRes)
        assertFalse(none.sliderIsVisible)
        assertEquals(2, none.sliderMaxValue)
    }
}
