package app.home

import android.text.SpannableString
import app.common.CurrentDateTimeWrapper
import app.common.EquatableSpanned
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
import calendar.DateType
import calendar.StudyFilter
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import takequiz.QuizLauncher
import testsupport.StandInAccount

/** J19–J21: the Study tab: which study mode a card leads to (by premium access, free questions left, a saved quiz) and the study calendar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StudyModesTest {
    @get:Rule
    val account = StandInAccount()

    private val accountManager = account.accountManager
    /**
     * lazy defers logIn and exam selection until the first use in a test body, after the JUnit
     * rule has set up the account.
     */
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

    /**
     * Reduces the action against the current state and stores the result, so later calls see the
     * updated state.
     */
    private fun apply(action: UiAction) =
        viewModel.setState(HomeViewModel.reduce(viewModel, action, viewModel.currentState()))

    /**
     * Adds one Answer per serial given, so a quiz can be made to cover chosen questions.
     */
    private fun quiz(mode: QuizMode, vararg serials: String) =
        createQuiz(mode, CurrentDateTimeWrapper.now(), StepMode.AS_I_GO, SyncMode.AUTOMATIC)
            .copy(answers = serials.map { Answer(true, emptySet(), it) })

    @Test
    fun freeUsersRunOutOfFreeQuestionsOnlyInQuick10AndTimed() {
        // Without premium, the free modes are checked against the free questions left.
        apply(SetHasPremiumAccess(false))
        val quick10 = viewModel.onModeSelected(QuizMode.QUICK_10, false) as Quick10
        assertEquals(QuizMode.QUICK_10, quick10.params.quiz.mode)
        // Quick 10 asks the server for 10 questions.
        assertEquals(10, quick10.params.fetchQuizQuestionsRequest!!.questionCount)
        assertTrue(viewModel.onModeSelected(QuizMode.TIMED, false) is Timed)

        // Every free question answered: the free modes now offer the upgrade instead.
        val free = accountManager.getExamQuestionMap().values.map { it.serial }
        // The question map read here is the free set; the exam must hold more questions in total,
        // so answering all free ones leaves premium questions unanswered.
        assertTrue(free.isNotEmpty() && accountManager.examQuestions!!.allQuestions.size > free.size)
        // One saved quiz answers every free serial, which leaves no free question for the free
        // modes.
        accountManager.savedQuestions = listOf(quiz(QuizMode.QUICK_10, *free.toTypedArray()))
        // The wrapper keeps the original selection so it can still be used after the upgrade
        // offer.
        assertTrue((viewModel.onModeSelected(QuizMode.QUICK_10, false) as OutOfFreeQuestions).quizSelection is Quick10)
        assertEquals(OutOfFreeQuestions(Timed()), viewModel.onModeSelected(QuizMode.TIMED, false))
        // The wrapped selection is also written into the view model's state.
        assertEquals(OutOfFreeQuestions(Timed()), viewModel.currentState().quizSelection)

        // The set-up sheets check premium themselves; with premium nothing is wrapped.
        assertEquals(PremiumQuiz(ByoRalroTecParams.instance), viewModel.onModeSelected(QuizMode.BUILD_YOUR_OWN, false))
        assertEquals(PremiumQuiz(LevelUpConfigParams(false)), viewModel.onModeSelected(QuizMode.LEVEL_UP, false))
        assertEquals(PremiumQuiz(DraleLorOnboardingParams.instance), viewModel.onModeSelected(QuizMode.MOCK_EXAM, false))
        // The boolean passed to onModeSelected reaches AssignmentsConfigParams unchanged.
        assertEquals(Assignments(AssignmentsConfigParams(true)), viewModel.onModeSelected(QuizMode.ASSIGNMENT, true))
        apply(SetHasPremiumAccess(true))
        // With premium, Quick 10 is offered directly even though every free question is answered.
        assertTrue(viewModel.onModeSelected(QuizMode.QUICK_10, false) is Quick10)
    }

    @Test
    fun aSavedQuizIsOfferedFirstAndTheQuestionOfTheDayOncePerDay() {
        // With no question of the day in the state, the card leads nowhere.
        assertEquals(NoneAction, viewModel.onModeSelected(QuizMode.QOTD, false))
        val question = accountManager.examQuestions!!.allQuestions.first()
        apply(SetQotd(question))
        // The question-of-the-day quiz holds exactly that one serial.
        val qotd = viewModel.onModeSelected(QuizMode.QOTD, false) as QotD
        assertEquals(QuizMode.QOTD, qotd.params.quiz.mode)
        assertEquals(listOf(question.serial), qotd.params.quiz.questionSerials)

        // Taken today: the answered quiz reopens for review.
        val taken = quiz(QuizMode.QOTD, question.serial)
        // A question-of-the-day quiz created now, answering that serial, marks today's question as
        // taken.
        apply(SetQuizzes(listOf(taken)))
        // The taken quiz is reopened with the flag set to true instead of starting a new one.
        assertEquals(QotD(TakeQuizParams(taken, true)), viewModel.onModeSelected(QuizMode.QOTD, false))

        val saved = quiz(QuizMode.TIMED)
        // A saved quiz comes before the free-question check: without premium, the timed card
        // resumes it, and Timed is kept as the selection.
        apply(SetSavedQuiz(saved))
        apply(SetHasPremiumAccess(false))
        assertEquals(ResumeQuiz(TakeQuizParams(saved, false), Timed()), viewModel.onModeSelected(QuizMode.TIMED, false))
    }

    @Test
    fun theCalendarJoinsStudiedDaysAndCountsTheStreak() {
        val now = CurrentDateTimeWrapper.now()
        // Backdates a quiz by the given number of days and sets its correct count.
        fun on(daysAgo: Long, mode: QuizMode, correct: Int) = quiz(mode).copy(createdAt = now.minusDays(daysAgo), correctCount = correct)
        // Three consecutive days: today's question of the day with 1 correct, yesterday's with 0,
        // and a Quick 10 two days ago.
        apply(SetQuizzes(listOf(on(0, QuizMode.QOTD, 1), on(1, QuizMode.QOTD, 0), on(2, QuizMode.QUICK_10, 5))))
        apply(SetHasPremiumAccess(false))
        fun day(view: StudyTabViewState, daysAgo: Long) =
            view.calendarViewState.dateConfigs.single { it.dayOfMonth == now.minusDays(daysAgo).dayOfMonth.toString() && (daysAgo > 0 || it.isToday) }

        val all = viewModel.loadItem(viewModel.currentState())
        // The calendar shows 14 day cells.
        assertEquals(14, all.calendarViewState.dateConfigs.size)
        // The three studied days are joined: today gets the left bar, yesterday the middle bar,
        // two days ago the right bar.
        assertEquals(listOf(DateType.CIRCLE_LEFT_BAR, DateType.CIRCLE_BAR, DateType.CIRCLE_RIGHT_BAR), (0L..2L).map { day(all, it).dateViewType })
        // The streak text is the resource formatted with 3, one for each consecutive day.
        assertEquals(account.context.getString(R.string.calendar_detail_state_religious, 3), all.calendarViewState.streakText)
        // Without premium, the upgrade banner and premium labels show.
        assertTrue(all.upgradeBannerAndPremiumLabelsAreVisible)
        // Today's question of the day is taken, so its card is off.
        assertFalse(all.qotdIsEnabled)

        // The question-of-the-day calendar rings the days answered wrong.
        apply(SetSelectedCalendarType(StudyFilter.QOTD))
        val qotd = viewModel.loadItem(viewModel.currentState())
        // With the question-of-the-day filter, 1 correct gives a circle, 0 correct gives a ring,
        // and the Quick 10 day is empty.
        assertEquals(listOf(DateType.CIRCLE, DateType.RING, DateType.EMPTY), (0L..2L).map { day(qotd, it).dateViewType })
    }

    @Test
    fun theReferralGreetingNeedsTenStudyDaysInARowAndAccess() {
        val now = CurrentDateTimeWrapper.now()
        // Makes one quiz for today and one for each of the previous days-1 days, replacing any
        // saved quizzes.
        fun studiedDays(days: Long) { accountManager.savedQuestions = (0 until days).map { quiz(QuizMode.QUICK_10).copy(createdAt = now.minusDays(it)) } }
        val greeting = ReminderHandler(viewModel, 1)

        studiedDays(10)
        // Neither access to the exam nor referral info: no greeting.
        assertEquals(SetShowReferralGreeting(false), greeting.apply(emptyList<Any>(), true))
        // Enrolling in the selected exam's key grants the access the greeting needs.
        accountManager.enrolledKeys = listOf(account.examData.selectedExam!!.compositeKey)
        assertEquals(SetShowReferralGreeting(true), greeting.apply(emptyList<Any>(), true))
        // Nine days is one short of ten, so the greeting is withdrawn.
        studiedDays(9)
        assertEquals(SetShowReferralGreeting(false), greeting.apply(emptyList<Any>(), true))

        apply(SetShowReferralGreeting(true))
        val text = account.context.getString(R.string.referral_greeting_message) + "\n" + account.context.getString(R.string.referral_message_action)
        // The subtitle joins the greeting and action strings with a newline; EquatableSpanned lets
        // the spans be compared by content.
        assertEquals(EquatableSpanned(SpannableString(text)), viewModel.loadItem(viewModel.currentState()).headerSubtitleText)
    }
}
