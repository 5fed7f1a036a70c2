package takequiz

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.model.QuizMode
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Dashboard
import testsupport.StandInAccount
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** J19, J21, J29, J30, J54: a new user's Quick 10 from the study tab, a question flagged, answered and submitted, to its results. */
@RunWith(RobolectricTestRunner::class)
class QuickTenFlowTest {
    @get:Rule
    val account = StandInAccount()

    @Test
    fun aQuickTenQuizIsAnsweredSubmittedAndScored() {
        val dashboard = Dashboard.signUp(account)
        // A new user's study calendar starts with this week, Monday to Sunday.
        val sunday = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).dayOfMonth.toString()
        assertEquals(sunday, dashboard.view<TextView>(R.id.day_7th_row).text.toString())
        dashboard.click(2131363043)
        assertEquals(R.id.takeQuizFragment, dashboard.activity.navController.currentDestination?.id)
        assertEquals(10, dashboard.view<ViewPager2>(R.id.take_quiz_question_pager).adapter!!.itemCount)
        // The first question is flagged.
        dashboard.click(R.id.take_quiz_flag_button)
        dashboard.answerAllAndSubmit()
        dashboard.settle()
        assertEquals(R.id.quizResultsFragment, dashboard.activity.navController.currentDestination?.id)
        val quiz = dashboard.serverQuizzes().single()
        assertEquals(QuizMode.QUICK_10, quiz.mode)
        assertEquals(10, quiz.answers.size)
        assertEquals("${quiz.correctCount} / 10", dashboard.view<TextView>(R.id.percent_view).text.toString())
        assertTrue(dashboard.view<View>(R.id.percent_view).getGlobalVisibleRect(Rect()))
        // The results list shows the answered questions.
        assertEquals(10, dashboard.view<RecyclerView>(R.id.btnFilterAll).adapter!!.itemCount)
        val flagged = dashboard.serverUserData().userExamMetadata.flaggedQuestionSerials!!
        assertTrue(flagged.single() in quiz.answers.map { it.questionSerial })
    }
}
