package app.stats

import android.widget.TextView
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Dashboard
import testsupport.StandInAccount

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
    }
}
