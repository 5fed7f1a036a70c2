package app.home

import app.common.CurrentDateTimeWrapper
import app.common.ReferralMessageManager
import app.common.TappableSpanUtil
import app.coroutine.QotdSource
import app.homeitems.HomeItemMapper
import app.homeitems.StudyCalendarFormatter
import app.model.QuizMode
import app.model.StepMode
import app.model.SyncMode
import app.quiz.createQuiz
import app.ralrotec.AssignmentsConfigParams
import app.ralrotec.ByoRalroTecParams
import app.ralrotec.DraleLorOnboardingParams
import app.ralrotec.LevelUpConfigParams
import app.sync.SetPremiumAccess
import com.cyriro.android.api.common.Answer
import com.cyriro.android.takequiz.TakeQuizParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import takequiz.QuizLauncher
import testsupport.StandInAccount

/** J19–J21: which study mode a Study tab card leads to, by premium access, free questions left and a saved quiz. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StudyModesTest {
    @get:Rule
    val account = StandInAccount()

    private val accountManager = account.accountManager
    private val viewModel by lazy {
        account.logIn()
        accountManager.selectExam(account.selectExam()).blockingGet()
        val resources = account.context.resources
        HomeViewModel(
            HomeItemMapper(
                accountManager, StudyCalendarFormatter(resources), resources, CurrentDateTimeWrapper,
                SetPremiumAccess(accountManager),
                QuizLauncher(accountManager, account.examData, account.preferences, CurrentDateTimeWrapper),
            ),
            accountManager, QotdSource(accountManager), account.examData, CurrentDateTimeWrapper,
            ReferralMessageManager(accountManager, CurrentDateTimeWrapper), TappableSpanUtil(),
        )
    }

    private fun apply(action: UiAction) =
        viewModel.setState(HomeViewModel.reduce(viewModel, action, viewModel.currentState()))

    private fun quiz(mode: QuizMode, vararg serials: String) =
        createQuiz(mode, CurrentDateTimeWrapper.now(), StepMode.AS_I_GO, SyncMode.AUTOMATIC)
            .copy(answers = serials.map { Answer(true, emptySet(), it) })

    @Test
    fun freeUsersRunOutOfFreeQuestionsOnlyInQuick10AndTimed() {
        apply(SetHasPremiumAccess(false))
        val quick10 = viewModel.onModeSelected(QuizMode.QUICK_10, false) as Quick10
        assertEquals(QuizMode.QUICK_10, quick10.params.quiz.mode)
        assertEquals(10, quick10.params.fetchQuizQuestionsRequest!!.questionCount)
        assertTrue(viewModel.onModeSelected(QuizMode.TIMED, false) is Timed)

        // Every free question answered: the free modes now offer the upgrade instead.
        val free = accountManager.getExamQuestionMap().values.map { it.serial }
        assertTrue(free.isNotEmpty() && accountManager.examQuestions!!.allQuestions.size > free.size)
        accountManager.savedQuestions = listOf(quiz(QuizMode.QUICK_10, *free.toTypedArray()))
        assertTrue((viewModel.onModeSelected(QuizMode.QUICK_10, false) as OutOfFreeQuestions).quizSelection is Quick10)
        assertEquals(OutOfFreeQuestions(Timed()), viewModel.onModeSelected(QuizMode.TIMED, false))
        assertEquals(OutOfFreeQuestions(Timed()), viewModel.currentState().quizSelection)

        // The set-up sheets check premium themselves; with premium nothing is wrapped.
        assertEquals(PremiumQuiz(ByoRalroTecParams.instance), viewModel.onModeSelected(QuizMode.BUILD_YOUR_OWN, false))
        assertEquals(PremiumQuiz(LevelUpConfigParams(false)), viewModel.onModeSelected(QuizMode.LEVEL_UP, false))
        assertEquals(PremiumQuiz(DraleLorOnboardingParams.instance), viewModel.onModeSelected(QuizMode.MOCK_EXAM, false))
        assertEquals(Assignments(AssignmentsConfigParams(true)), viewModel.onModeSelected(QuizMode.ASSIGNMENT, true))
        apply(SetHasPremiumAccess(true))
        assertTrue(viewModel.onModeSelected(QuizMode.QUICK_10, false) is Quick10)
    }

    @Test
    fun aSavedQuizIsOfferedFirstAndTheQuestionOfTheDayOncePerDay() {
        assertEquals(NoneAction, viewModel.onModeSelected(QuizMode.QOTD, false))
        val question = accountManager.examQuestions!!.allQuestions.first()
        apply(SetQotd(question))
        val qotd = viewModel.onModeSelected(QuizMode.QOTD, false) as QotD
        assertEquals(QuizMode.QOTD, qotd.params.quiz.mode)
        assertEquals(listOf(question.serial), qotd.params.quiz.questionSerials)

        // Taken today: the answered quiz reopens for review.
        val taken = quiz(QuizMode.QOTD, question.serial)
        apply(SetQuizzes(listOf(taken)))
        assertEquals(QotD(TakeQuizParams(taken, true)), viewModel.onModeSelected(QuizMode.QOTD, false))

        val saved = quiz(QuizMode.TIMED)
        apply(SetSavedQuiz(saved))
        apply(SetHasPremiumAccess(false))
        assertEquals(ResumeQuiz(TakeQuizParams(saved, false), Timed()), viewModel.onModeSelected(QuizMode.TIMED, false))
    }
}
