package review

import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quiz.results.QuestionRow
import quiz.results.QuestionsListAdapter
import testsupport.Dashboard
import testsupport.StandInAccount

/** J33: after a quiz the review tab lists its questions, all of them and the correct ones, marked, and searches them. */
@RunWith(RobolectricTestRunner::class)
class ReviewTabFlowTest {
    @get:Rule
    val account = StandInAccount()

    @Test
    fun theReviewTabListsTheQuestionsOfAFinishedQuiz() {
        val dashboard = Dashboard.signUp(account)
        val review = dashboard.reviewAQuick10()
        // The search/filter row comes first, then one row per question.
        assertEquals(1 + 10, review.binding.recyclerView.adapter!!.itemCount)
        review.binding.tabLayout.getTabAt(3)!!.select()
        dashboard.settle()
        assertEquals(1 + dashboard.serverQuizzes().single().correctCount, review.binding.recyclerView.adapter!!.itemCount)

        // Back on all questions each row is marked by its answer, and the search field keeps the questions that match.
        review.binding.tabLayout.getTabAt(0)!!.select()
        dashboard.settle()
        val list = review.binding.recyclerView
        fun rows() = (list.adapter as QuestionsListAdapter).currentList.filterIsInstance<QuestionRow>()
        val first = rows().first()
        assertEquals(first.subjectName + " · " + if (first.isCorrect) "Correct" else "Incorrect",
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.title_text)!!.text.toString())
        // A row takes taps across the list's width, not only on its words.
        assertEquals(list.width, list.findViewHolderForAdapterPosition(1)!!.itemView.width)
        val word = Regex("[A-Za-z]{5,}").findAll(first.text).maxBy { it.value.length }.value
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.review_search_field)!!.setText(word)
        dashboard.settle()
        assertTrue(rows().any { it.serial == first.serial })
        assertTrue(rows().size < 10)
        assertEquals(word, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.review_search_field)!!.text.toString())
    }

    /** A question opened from the Incorrect (or Correct) tab, then Back: that tab is shown, and it stays. */
    @Test
    fun theChosenTabIsShownAfterAQuestionIsOpened() {
        val dashboard = Dashboard.signUp(account)
        val before = dashboard.reviewAQuick10()
        val chosen = if (dashboard.serverQuizzes().single().correctCount < 10) 2 else 3
        before.binding.tabLayout.getTabAt(chosen)!!.select()
        dashboard.settle()
        before.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dashboard.settle()
        assertTrue(dashboard.activity.navController.currentDestination?.id != R.id.dashboardFragment)
        dashboard.activity.onBackPressedDispatcher.onBackPressed()
        dashboard.settle()
        val review = dashboard.tab<ReviewView>()
        repeat(100) { if (review.binding.tabLayout.selectedTabPosition != chosen) dashboard.settle() }
        val shown = (1..10).map { dashboard.settle(); review.binding.tabLayout.selectedTabPosition }
        assertEquals(List(10) { chosen }, shown)
    }

    /** A new user's review tab, with no answered question, offers a Quick 10 quiz. */
    @Test
    fun theEmptyReviewTabStartsAQuickTen() {
        val dashboard = Dashboard.signUp(account)
        dashboard.selectTab(1)
        val list = dashboard.tab<ReviewView>().binding.recyclerView
        fun button() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.review_quick_10_button)
        repeat(50) { if (button() == null) dashboard.settle() }
        button()!!.performClick()
        dashboard.settle()
        assertEquals(R.id.takeQuizFragment, dashboard.activity.navController.currentDestination?.id)
        val pager = dashboard.view<ViewPager2>(R.id.take_quiz_question_pager)
        repeat(50) { if (pager.adapter?.itemCount != 10) dashboard.settle() }
        assertEquals(10, pager.adapter!!.itemCount)
    }
}
