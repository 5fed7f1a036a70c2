/*
 * Checks the Level Up scoring screen that follows a finished quiz. A LaunchActivity is started for
 * an account that is logged in and has an exam selected, and the test navigates straight to
 * levelUpScoringFragment with the quiz as an argument. It then checks the title, the subtitle and
 * the animated gauge, and that the action button moves to the next destination. Navigation and the
 * animation run as posted tasks, so the main looper is idled after each step.
 */
package levelup

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import app.model.QuizMode
import com.cyriro.android.R
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.widget.LevelUpProgressWidget
import java.time.Duration
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInAccount

/** J32: after a Level Up quiz the scoring screen shows the level and animates to its new progress. */
@RunWith(RobolectricTestRunner::class)
class LevelUpScoringFlowTest {
    /**
     * logIn and selectExam run before the activity is built, so it starts with both in place.
     */
    @get:Rule
    val account = StandInAccount()

    @Test
    fun aFinishedLevelUpQuizShowsTheLevelAndItsNewProgress() {
        account.logIn()
        account.selectExam()
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper()).apply { idle() }
        // Level 2 of a subject at 3 of 10 points; 4 right answers in this quiz bring it to 70 %.
        val quiz = Quiz(null, ParseDate(LocalDateTime.now()), null, "guid", QuizMode.LEVEL_UP, 4, 1, 60, emptyList(), null,
            levelUpProgress = LevelUpProgress(2, "sub-rocks", "Rocks", 3, 10))
        // As the take-quiz screen's GoToLevelUpScoringScreen does.
        activity.navController.navigate(R.id.levelUpScoringFragment, bundleOf("Quiz" to quiz, "OpenedFromQuiz" to true))
        // Idling runs the navigation so the scoring fragment's views exist before they are looked
        // up.
        looper.idle()

        // At 70 % the level is over half done, which gives this title and subtitle.
        assertEquals("Level 2: over halfway", activity.findViewById<TextView>(R.id.title_text)!!.text.toString())
        assertEquals("More than half of this level done.", activity.findViewById<TextView>(R.id.subtitle_text)!!.text.toString())
        val widget = activity.findViewById<LevelUpProgressWidget>(R.id.level_up_widget)!!
        looper.idleFor(Duration.ofSeconds(2)) // the gauge animates from 30 % to 70 %
        // After two seconds the widget's state and its bar both hold the final 70.
        assertEquals(70, (widget.completionState as ProgressState).progress)
        assertEquals(70, widget.binding.liveProgress.progress)

        // The action button leaves the scoring screen, and the destination it reaches is compared
        // by id.
        activity.findViewById<TextView>(R.id.action_button)!!.performClick()
        looper.idle()
        assertEquals(2131362162, activity.navController.currentDestination?.id)
    }
}
