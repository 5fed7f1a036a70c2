/*
 * Checks ConfigureMissedQuestionsQuizViewModel. loadItem maps a three-value State to what the
 * set-up sheet shows, and the mapper's toResult decides what a button tap does. The first value
 * drives the slider's maximum, the second its current value, and a false third value locks the
 * quiz behind the plan sheet.
 */
package quiz.missed

import app.ralrotec.MissedQuestionsQuizMapper
import app.ralrotec.MissedQuestionsRalroTecResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** J23: the missed-questions set-up's question counts and its premium gate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MissedQuestionsSetupTest {
    @get:Rule val account = StandInAccount()
    private val viewModel = account.accountManager.let {
        ConfigureMissedQuestionsQuizViewModel(MissedQuestionsQuizMapper(it), it)
    }

    @Test
    fun theSliderFollowsTheMissedQuestionCount() {
        // When nothing was missed, the empty state shows and the slider is hidden.
        val none = viewModel.loadItem(State(0, 0, true))
        assertTrue(none.emptyStateIsVisible)
        assertFalse(none.sliderIsVisible)
        assertEquals(2, none.sliderMaxValue)
        assertEquals(2132017393, none.startQuizButtonTextRes)

        val some = viewModel.loadItem(State(7, 5, true))
        assertTrue(some.sliderIsVisible)
        assertEquals(7, some.sliderMaxValue)
        assertEquals(5, some.sliderCurrentValue)
        assertEquals(2132017410, some.startQuizButtonTextRes)

        // A count of 150 is capped, so the slider's maximum is 100.
        assertEquals(100, viewModel.loadItem(State(150, 20, true)).sliderMaxValue)
        // With only one missed question, the slider stays hidden even though a quiz is possible.
        assertFalse(viewModel.loadItem(State(1, 1, true)).sliderIsVisible)
    }

    @Test
    fun withoutPremiumTheButtonOpensTheChoosePlanSheet() {
        // The locked label wins even when nothing was missed.
        assertEquals(2132017412, viewModel.loadItem(State(0, 0, false)).startQuizButtonTextRes)
        // With false in the third place, the tap opens the plan sheet whatever the counts are.
        assertEquals(ShowChoosePlanSheet.instance, viewModel.mapper.toResult(State(12, 6, false)))
        // With access, the quiz takes the second value, 6, rather than all 12 missed questions.
        assertEquals(
            StartQuiz(MissedQuestionsRalroTecResult(6)),
            viewModel.mapper.toResult(State(12, 6, true))
        )
        // With nothing missed the button (Close) starts no quiz.
        assertFalse(viewModel.mapper.toResult(State(0, 0, true)) is StartQuiz)
    }
}
