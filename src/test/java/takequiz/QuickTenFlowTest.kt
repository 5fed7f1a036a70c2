package takequiz

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.model.QuizMode
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Dashboard
import testsupport.StandInAccount

/** J19, J21, J29, J30, J54: Quick 10 from the study tab, answered and submitted, to its results. */
@RunWith(RobolectricTestRunner::class)
class QuickTenFlowTest {
    @get:Rule
    val account = StandInAccount()

    @Test
    fun aQuickTenQuizIsAnsweredSubmittedAndScored() {
        val dashboard = Dashboard(account)
        dashboard.click(2131363043)
        assertEquals(R.id.takeQuizFragment, dashboard.activity.navController.currentDestination?.id)
        assertEquals(10, dashboard.view<ViewPager2>(R.id.take_quiz_question_pager).adapter!!.itemCount)
        dashboard.answerAllAndSubmit()
        assertEquals(R.id.quizResultsFragment, dashboard.activity.navController.currentDestination?.id)
        val quiz = dashboard.serverQuizzes().single()
        assertEquals(QuizMode.QUICK_10, quiz.mode)
        assertEquals(10, quiz.answers.size)
        assertEquals("${quiz.correctCount} / 10", dashboard.view<TextView>(R.id.percent_view).text.toString())
    }
}
