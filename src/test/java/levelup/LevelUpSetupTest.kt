/*
 * Tests what QuizLevelUpViewModel does when the Level Up set-up's next button is pressed. A view
 * model is built over LevelUpDependencies, whose QuizLauncher uses the account's data and
 * preferences. Each case feeds it a copy of its current state with subject infos and a tap event,
 * then reads the action from handleItem and the view state from loadItem. The cases cover Upgrade
 * without premium, turning the page, a disabled next with no subject chosen, a StartQuiz at the
 * chosen subject's level, a Quick 10 when every subject is done and the subjects-only page when
 * opened from quiz results.
 */
package levelup

import androidx.lifecycle.SavedStateHandle
import app.common.CurrentDateTimeWrapper
import app.levelup.NextPage
import app.levelup.NoAction
import app.levelup.Upgrade
import app.model.QuizMode
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.SubjectWithLevels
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

/** J27: the Level Up set-up's next button by premium access, page and subject levels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LevelUpSetupTest {
    @get:Rule
    val account = StandInAccount()

    /**
     * The initializer is lazy so selectExam runs after the rule has set up the account. An eager
     * property initializer would run when the test class is constructed, before the rule applies.
     */
    private val dependencies by lazy {
        account.selectExam()
        val launcher = QuizLauncher(account.accountManager, account.examData, account.preferences, CurrentDateTimeWrapper)
        LevelUpDependencies(launcher, account.preferences, account.context.resources)
    }

    /**
     * Every call builds a new view model over the same preferences, so a later one can read what
     * an earlier one stored.
     */
    private fun viewModel() = QuizLevelUpViewModel(dependencies, account.accountManager, account.preferences, SavedStateHandle())

    /**
     * Each subject has levels 1 to 3, and its progress is 0 of 10 at the given level.
     */
    private fun subject(id: String, level: Int, vararg states: CompletionState) =
        LevelUpSubjectInfo(SubjectWithLevels(id, id, listOf(1, 2, 3)), LevelUpProgress(level, id, id, 0, 10), arrayListOf(*states))

    @Test
    fun nextStartsTheSelectedSubjectAtItsLevelAndOnlyWithPremium() {
        val viewModel = viewModel()
        val rocks = subject("sub-rocks", 2, CompleteState("1"), ProgressState("2", 40), InitialState("3"))
        val done = subject("sub-water", 3, CompleteState("1"), CompleteState("2"), CompleteState("3"))
        // rocks still has levels left, while water has every level complete.
        val state = viewModel.currentState().copy(levelUpSubjectInfos = listOf(rocks, done), tapEvent = TapEvent.NextTapped(true))

        // Without premium every next opens the plans, under the locked label.
        assertEquals(Upgrade, viewModel.handleItem(state))
        assertEquals(2132017412, viewModel.loadItem(state).nextButtonTextResId)

        val premium = state.copy(hasPremiumAccess = true, currentPageIndex = 1)
        // A new Level Up user first sees the "what to expect" page; next there turns the page.
        assertEquals(2, viewModel.loadItem(premium).pages.size)
        assertEquals(NextPage, viewModel.handleItem(premium.copy(tapEvent = TapEvent.NextTapped(false))))
        // No subject is chosen yet, so the next button is disabled and a tap does nothing.
        assertFalse(viewModel.loadItem(premium).nextButtonIsEnabled)
        assertEquals(NoAction, viewModel.handleItem(premium))

        // rocks' progress is at level 2, so the quiz request asks for level 2 of "sub-rocks".
        val start = viewModel.handleItem(premium.copy(selectedSubjectId = "sub-rocks")) as StartQuiz
        val request = start.params.fetchLevelUpQuizQuestionsRequest!!
        assertEquals(QuizMode.LEVEL_UP, start.params.quiz.mode)
        assertEquals(2, request.level)
        assertEquals("sub-rocks", request.subjectId)
        // The chosen subject is remembered for the next visit.
        assertEquals("sub-rocks", viewModel().currentState().lastStudiedSubjectId)

        // Every subject done: next starts a Quick 10 instead.
        val allDone = viewModel.handleItem(premium.copy(levelUpSubjectInfos = listOf(done))) as StartQuiz
        // The only subject offered is fully complete, so next falls back to a Quick 10 quiz.
        assertEquals(QuizMode.QUICK_10, allDone.params.quiz.mode)
        // When opened from quiz results, the set-up skips the "what to expect" page and shows only
        // the subjects page.
        assertTrue(viewModel.loadItem(premium.copy(fromQuizResults = true)).pages.single() is LevelUpSelectSubjectsPageViewState)
    }
}
