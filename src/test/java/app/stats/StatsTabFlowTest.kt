package app.stats

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Dashboard
import testsupport.StandInAccount
import java.time.Duration

/** J35: after a quiz the stats tab shows the readiness header, the study activity and the quiz in its history. */
@RunWith(RobolectricTestRunner::class)
class StatsTabFlowTest {
    @get:Rule
    val account = StandInAccount()

    @Test
    fun theStatsTabShowsAFinishedQuiz() {
        val dashboard = Dashboard.signUp(account)
        // The stats tab is there before the quiz: the quiz's changes reach it as they come.
        dashboard.selectTab(2)
        dashboard.settle()
        dashboard.selectTab(0)
        dashboard.takeQuick10()
        repeat(50) { if (dashboard.activity.findViewById<android.view.View>(R.id.action_button) == null) dashboard.settle() }
        dashboard.click(R.id.action_button)
        dashboard.selectTab(2)
        val stats = dashboard.tab<StatsTabFragment>()
        val score = "${dashboard.serverQuizzes().single().correctCount * 10}%"
        repeat(50) { if (stats.binding.statusText.text.toString() != score) dashboard.settle() }
        assertEquals(score, stats.binding.statusText.text.toString())
        val list = stats.binding.recyclerView
        // The study activity card counts the quiz.
        list.scrollToPosition((list.adapter as StatsTabAdapter).currentList.indexOfFirst { it is StudyActivityRow })
        dashboard.idle()
        assertEquals("1 quiz taken", list.findViewById<TextView>(2131362774)!!.text.toString())
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        dashboard.idle()
        assertEquals("Quick 10", list.findViewById<TextView>(2131362725)!!.text.toString())
        assertEquals(score, list.findViewById<TextView>(2131362883)!!.text.toString())

        // The study activity card opens and closes, and closing it settles (it laid the card out again and again).
        val adapter = list.adapter as StatsTabAdapter
        list.scrollToPosition(adapter.currentList.indexOfFirst { it is StudyActivityRow })
        dashboard.idle()
        val card = list.findViewHolderForAdapterPosition(adapter.currentList.indexOfFirst { it is StudyActivityRow })!!.itemView
        val looper = shadowOf(Looper.getMainLooper())
        repeat(2) {
            card.findViewById<View>(R.id.header)!!.performClick()
            var tasks = 0
            while (!looper.isIdle || looper.nextScheduledTaskTime != Duration.ZERO) { looper.runOneTask(); assertTrue(++tasks < 500) }
        }
        assertEquals(View.GONE, card.findViewById<View>(R.id.card_content)!!.visibility)
        // A quiz of the history opens its results.
        val row = adapter.currentList.indexOfFirst { it is QuizHistoryQuizRow }
        list.scrollToPosition(row)
        dashboard.idle()
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        dashboard.settle()
        assertEquals(R.id.quizResultsFragment, dashboard.activity.navController.currentDestination?.id)
        assertEquals(score.dropLast(1), dashboard.view<TextView>(R.id.score_view).text.toString())
    }
}
