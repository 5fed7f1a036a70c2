package takequiz

import android.content.Intent
import android.content.IntentSender
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.tracking.SessionHolder
import app.model.QuizMode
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

/** J20, J52: the study tab's question of the day card opens the synced question of the day; answered, it is recorded and back leaves it. */
@RunWith(RobolectricTestRunner::class)
class QuestionOfTheDayFlowTest {
    @get:Rule
    val account = StandInAccount()

    @Test
    fun theQuestionOfTheDayCardOpensTodaysQuestion() {
        val dashboard = Dashboard.signUp(account)
        dashboard.settle()
        dashboard.click(2131363040)
        assertEquals(R.id.takeQuizFragment, dashboard.activity.navController.currentDestination?.id)
        assertEquals(1, dashboard.view<ViewPager2>(R.id.take_quiz_question_pager).adapter!!.itemCount)
        // Submit before an answer is chosen leaves the question open; the answer chosen then is recorded.
        dashboard.click(R.id.take_quiz_submit_button)
        dashboard.settle()
        dashboard.answerAllAndSubmit()
        dashboard.settle()
        assertEquals(listOf(QuizMode.QOTD), dashboard.serverQuizzes().map { it.mode })
        dashboard.activity.onBackPressedDispatcher.onBackPressed()
        dashboard.settle()
        assertEquals(R.id.dashboardFragment, dashboard.activity.navController.currentDestination?.id)
    }

    @Test
    fun theAnsweredQuestionOfTheDayIsShared() {
        val dashboard = Dashboard.signUp(account)
        dashboard.settle()
        dashboard.click(2131363040)
        dashboard.answerAllAndSubmit()
        dashboard.settle()
        assertTrue(dashboard.view<View>(R.id.take_quiz_share_button).isShown)
        val shares = { SessionHolder.amplitude.events.count { it.eventType == "QotD Shared" } }
        val before = shares()
        dashboard.click(R.id.take_quiz_share_button)
        val chooser = shadowOf(dashboard.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val examGuid = dashboard.accountManager.examDataStore.selectedExam!!.examGuid.uppercase()
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.startsWith("https://share.example/share/ems/qotd?examGuid=$examGuid&"))
        assertTrue(link, link.endsWith("&bundleId=gAlCkoUVLl"))
        // The tap records no share; picking a share target tells the app's receiver, which records it once.
        assertEquals(before, shares())
        val picked = chooser.extras!!.let { extras -> extras.keySet().map { extras.get(it) } }.filterIsInstance<IntentSender>().single()
        picked.sendIntent(dashboard.activity, 0, null, null, null)
        dashboard.idle()
        assertEquals(before + 1, shares())
    }
}
