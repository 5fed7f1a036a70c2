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
import app.ralrotec.ByoRalroTecResult
import app.ralrotec.MissedQuestionsRalroTecResult
import app.ralrotec.TimedRalroTecResult
import app.sync.SetPremiumAccess
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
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

/** J22, J23, J25: what each quiz set-up sheet's choice turns into: the quiz and the questions asked of the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuizSetupParamsTest {
    @get:Rule
    val account = StandInAccount()

    @Test
    fun timedMissedAndBuildYourOwnChoicesBecomeQuizzes() {
        val user = account.logIn()
        val accountManager = account.accountManager
        // blockingGet waits for the exam selection to finish before the launcher and view model
        // are built on top of it.
        accountManager.selectExam(account.selectExam()).blockingGet()
        val resources = account.context.resources
        val launcher = QuizLauncher(accountManager, account.examData, account.preferences, CurrentDateTimeWrapper)
        val viewModel = HomeViewModel(
            HomeItemMapper(accountManager, StudyCalendarFormatter(resources), resources, CurrentDateTimeWrapper, SetPremiumAccess(accountManager), launcher),
            accountManager, QotdSource(accountManager), account.examData, CurrentDateTimeWrapper,
            ReferralMessageManager(accountManager, CurrentDateTimeWrapper), TappableSpanUtil(),
        )
        val mapper = QuizParamsMapper(viewModel, 0)
        // Uses the session token from logIn; both `!!` fail the test if there is no token or the
        // params carry no request.
        fun questions(params: TakeQuizParams) =
            account.client.api.fetchQuizQuestions(user.sessionToken!!, null, null, params.fetchQuizQuestionsRequest!!).blockingGet().result

        // Timed: the minutes chosen are the quiz's limit, and ten times as many questions are asked for.
        val timed = mapper.apply(TimedRalroTecResult(2)) as TakeQuizParams
        assertEquals(QuizMode.TIMED, timed.quiz.mode)
        assertEquals(2, timed.quiz.timeLimitMinutes)
        // The request count is derived from the limit: 2 minutes × 10 = 20 questions.
        assertEquals(20, timed.fetchQuizQuestionsRequest!!.questionCount)
        // Without premium the server answers with free questions only.
        val timedQuestions = questions(timed)
        // The answer may hold fewer than 20 questions, because the account has no premium and only
        // free questions come back.
        assertTrue(timedQuestions.size in 1..20 && timedQuestions.all { it.isFree })

        // Missed questions: only incorrectly answered ones are asked for (none yet).
        val missed = mapper.apply(MissedQuestionsRalroTecResult(5)) as TakeQuizParams
        // Only the incorrect flag is set; the other include fields keep their defaults.
        assertEquals(FetchQuizQuestionsRequest.Include(incorrect = true), missed.fetchQuizQuestionsRequest!!.include)
        // A freshly logged-in account has answered nothing, so there are no incorrect questions to
        // return.
        assertTrue(questions(missed).isEmpty())

        // Build your own: its own answer modes, subjects and filters.
        val subject = accountManager.getAvailableSubjects().first()
        // Only new questions are included; answered, flagged and incorrect ones are left out.
        val include = FetchQuizQuestionsRequest.Include(new = true, answered = false, flagged = false, incorrect = false)
        // Asks for 4 questions from one subject, with answers shown at the end and submission left
        // to the user.
        val byo = mapper.apply(ByoRalroTecResult(4, StepMode.AT_THE_END, SyncMode.MANUAL, listOf(subject), include)) as TakeQuizParams
        assertEquals(StepMode.AT_THE_END, byo.quiz.showAnswersMode)
        assertEquals(SyncMode.MANUAL, byo.quiz.submitAnswersMode)
        // The chosen subject is sent by its objectId.
        assertEquals(listOf(subject.objectId), byo.fetchQuizQuestionsRequest!!.subjectIds)
        val byoQuestions = questions(byo)
        // The server returns exactly the 4 questions asked for.
        assertEquals(4, byoQuestions.size)
        // Every returned question belongs to the chosen subject.
        assertTrue(byoQuestions.all { it.subject.objectId == subject.objectId })
    }
}
