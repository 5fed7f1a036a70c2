package takequiz

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.model.QuizMode
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import testsupport.Dashboard
import stubserver.enableMockExam
import testsupport.StandInAccount

/** J26, J31: a premium learner starts the mock exam from the study tab, answers it and gets its score. */
@RunWith(RobolectricTestRunner::class)
class MockExamFlowTest {
    @get:Rule
    val account = StandInAccount()

    private fun Dashboard.until(done: () -> Boolean) = repeat(50) { if (!done()) { Thread.sleep(100); idle() } }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Buys premium, taps the mock-exam card and the sheet's button on both pages ([pick] on the first). */
    private fun startMockExam(pick: () -> Unit = {}): Dashboard {
        val dashboard = Dashboard.signUp(account)
        dashboard.buyPremium()
        dashboard.click(2131362587)
        pick()
        repeat(2) {
            // The last page, before the exam starts, tells what to expect.
            if (it == 1) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                val expect = dashboard.activity.getString(R.string.mock_exam_what_to_expect_title)
                assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { text -> text.text.toString() == expect && text.getGlobalVisibleRect(Rect()) })
            }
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
        // The mock exam shows its answers at the end: an answered question offers no Check answer.
        val page = (dashboard.view<ViewPager2>(R.id.take_quiz_question_pager).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        page.findViewById<ViewGroup>(R.id.question_page_choices)!!.getChildAt(0).performClick()
        dashboard.idle()
        assertTrue(page.findViewById<ViewGroup>(R.id.question_page_choices)!!.getChildAt(0).isSelected)
        assertFalse(page.findViewById<View>(R.id.question_page_check_answer_button)!!.isShown)
        assertFalse(page.findViewById<View>(R.id.question_page_result)!!.isShown)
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
        // The per-question list shows its rows.
        assertEquals(4, dashboard.view<RecyclerView>(R.id.btnFilterAll).childCount)
    }

    /** J29: in exam version 2.0.0 the full mock exam's matrix question names its rows. */
    @Test
    fun theFullMockExamsMatrixQuestionShowsItsRowLabels() {
        account.server.enableMockExam("mock-full")
        val dashboard = startMockExam {
            // The sheet's first page now lists both mock exams: the full one is picked.
            ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("mock-full").findViewById<View>(2131362051)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog().findViewById<View>(2131362651)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val pager = dashboard.view<ViewPager2>(R.id.take_quiz_question_pager)
        dashboard.until { pager.adapter?.itemCount == 8 }
        val pages = pager.getChildAt(0) as RecyclerView
        val next = dashboard.view<View>(R.id.take_quiz_next_button)
        fun shownPage() = (0 until pages.childCount).map { pages.getChildAt(it) }.single {
            it.findViewById<TextView>(R.id.question_page_position)?.text.toString() ==
                dashboard.activity.getString(R.string.take_quiz_question_position, pager.currentItem + 1, 8)
        }
        // The exam's questions come in any order: once they are loaded the learner pages on to the matrix question.
        dashboard.until { next.isEnabled }
        repeat(7) {
            if (shownPage().findViewById<TextView>(R.id.question_page_prompt)!!.text.startsWith("Match each mineral")) return@repeat
            dashboard.until { next.isEnabled }
            dashboard.click(next.id)
            dashboard.settle()
        }
        val choices = shownPage().findViewById<ViewGroup>(R.id.question_page_choices)!!
        // Each row's label, then its cells named after the columns.
        assertEquals(listOf("Talc", "1", "7", "10", "Quartz", "1", "7", "10", "Diamond", "1", "7", "10"),
            (0 until choices.childCount).map { (choices.getChildAt(it) as TextView).text.toString() })
    }
}
