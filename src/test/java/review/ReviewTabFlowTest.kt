package review

import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Dashboard
import testsupport.StandInAccount

/** J33: after a quiz the review tab lists its questions, all of them and the correct ones. */
@RunWith(RobolectricTestRunner::class)
class ReviewTabFlowTest {
    @get:Rule
    val account = StandInAccount()

    @Test
    fun theReviewTabListsTheQuestionsOfAFinishedQuiz() {
        val dashboard = Dashboard.signUp(account)
        dashboard.takeQuick10()
        dashboard.click(R.id.action_button)
        dashboard.selectTab(1)
        dashboard.settle()
        val review = dashboard.tab<ReviewView>()
        // The search/filter row comes first, then one row per question.
        assertEquals(1 + 10, review.binding.recyclerView.adapter!!.itemCount)
        review.binding.tabLayout.getTabAt(3)!!.select()
        dashboard.settle()
        assertEquals(1 + dashboard.serverQuizzes().single().correctCount, review.binding.recyclerView.adapter!!.itemCount)
    }
}
