package takequiz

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

/** J20: the study tab's question of the day card opens the synced question of the day; answered, it is recorded and back leaves it. */
@RunWith(RobolectricTestRunner::class)
class QuestionOfTheDayFlowTest {
    @get:Rule
    val account = StandInAccount()

    @Test
    fun theQuestionOfTheDayCardOpensTodaysQuestion() {
        val dashboard = Dashboard(account)
        dashboard.settle()
        dashboard.click(2131363040)
        assertEquals(R.id.takeQuizFragment, dashboard.activity.navController.currentDestination?.id)
        assertEquals(1, dashboard.view<ViewPager2>(R.id.take_quiz_question_pager).adapter!!.itemCount)
        dashboard.answerAllAndSubmit()
        dashboard.settle()
        assertEquals(listOf(QuizMode.QOTD), dashboard.serverQuizzes().map { it.mode })
        dashboard.activity.onBackPressedDispatcher.onBackPressed()
        dashboard.settle()
        assertEquals(R.id.dashboardFragment, dashboard.activity.navController.currentDestination?.id)
    }
}
