package takequiz

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.model.QuizMode
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import testsupport.Dashboard
import testsupport.StandInAccount

/** J26, J31: a premium learner starts the mock exam from the study tab, answers it and gets its score. */
@RunWith(RobolectricTestRunner::class)
class MockExamFlowTest {
    @get:Rule
    val account = StandInAccount()

    private fun Dashboard.until(done: () -> Boolean) = repeat(50) { if (!done()) { Thread.sleep(100); idle() } }

    /** Buys premium, taps the mock-exam card and the sheet's button on both pages. */
    private fun startMockExam(): Dashboard {
        val dashboard = Dashboard.signUp(account)
        dashboard.buyPremium()
        dashboard.click(2131362587)
        repeat(2) {
            ShadowDialog.getLatestDialog().findViewById<View>(2131362651)!!.performClick()
            dashboard.idle()
        }
        dashboard.until { dashboard.activity.navController.currentDestination?.id == R.id.takeQuizFragment }
        return dashboard
    }

    @Test
    fun theMockExamSheetStartsTheMockExamsQuestions() {
        val dashboard = startMockExam()
        assertEquals(R.id.takeQuizFragment, dashboard.activity.navController.currentDestination?.id)
        dashboard.until { dashboard.view<ViewPager2>(R.id.take_quiz_question_pager).adapter?.itemCount == 4 }
        assertEquals(4, dashboard.view<ViewPager2>(R.id.take_quiz_question_pager).adapter!!.itemCount)
    }

    @Test
    fun theAnsweredMockExamIsScoredThenItsResultsShowAndTheServerHoldsIt() {
        val dashboard = startMockExam()
        dashboard.until { dashboard.view<ViewPager2>(R.id.take_quiz_question_pager).adapter?.itemCount == 4 }
        dashboard.answerAllAndSubmit()
        // Every question answered with time left: the dialog's submit button hands the exam in.
        ShadowDialog.getLatestDialog().findViewById<View>(2131362594)!!.performClick()
        dashboard.idle()
        assertEquals(R.id.draleLorScoringFragment, dashboard.activity.navController.currentDestination?.id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        dashboard.until { dashboard.activity.navController.currentDestination?.id == R.id.quizResultsFragment }
        assertEquals(R.id.quizResultsFragment, dashboard.activity.navController.currentDestination?.id)
        val quiz = dashboard.serverQuizzes().single()
        assertEquals(QuizMode.MOCK_EXAM, quiz.mode)
        assertEquals("mock-short", quiz.draleLor?.objectId)
        assertEquals(4, quiz.answers.size)
        assertEquals("${quiz.correctCount} / 4", dashboard.view<TextView>(R.id.percent_view).text.toString())
        assertEquals("${quiz.correctCount * 25}", dashboard.view<TextView>(R.id.score_view).text.toString())
        // Issue 9: the per-question list shows its rows.
        assertEquals(4, dashboard.view<RecyclerView>(R.id.btnFilterAll).childCount)
    }
}
