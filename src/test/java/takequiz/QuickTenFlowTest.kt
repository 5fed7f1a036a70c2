package takequiz

import Ga.KeywordVote
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cyriro.android.takequiz.TakeQuizFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.model.QuizMode
import com.cyriro.android.R
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import com.cyriro.android.launch.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.expireSessions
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
        repeat(100) { if (dashboard.activity.navController.currentDestination?.id != R.id.quizResultsFragment) dashboard.settle() }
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
        // The submitted quiz is not offered as one in progress; Quick 10 starts a new one.
        dashboard.activity.onBackPressedDispatcher.onBackPressed()
        dashboard.settle()
        dashboard.click(2131363043)
        assertFalse(resumeOffered())
        assertEquals(R.id.takeQuizFragment, dashboard.activity.navController.currentDestination?.id)
    }

    /** J02/J54: the session expires during a quiz; the submission leads to the log-in, with no dialog over it, and the quiz reaches the server with the new session. */
    @Test
    fun aQuizSubmittedAfterTheSessionExpiredIsSentAfterTheLogIn() {
        val dashboard = Dashboard.signUp(account, version = "1.0")
        val activity = dashboard.activity
        dashboard.click(2131363043)
        account.server.expireSessions()
        dashboard.answerAllAndSubmit()
        repeat(100) { if (activity.navController.currentDestination?.id != R.id.loginFragment) dashboard.settle() }
        assertEquals(R.id.loginFragment, activity.navController.currentDestination?.id)
        dashboard.settle()
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
        val login = dashboard.screen<LoginFragment>()
        assertEquals(StandInAccount.EMAIL, login.binding.firstField.text.toString())
        login.binding.submitButton.binding.primaryView.performClick()
        repeat(100) { if (activity.navController.currentDestination?.id == R.id.loginFragment) dashboard.settle() }
        dashboard.screen<MagicLinkSentFragment>().binding.textField.text =
            SpannableStringBuilder(account.server.lastCodeSentTo(StandInAccount.EMAIL)!!)
        repeat(100) { if (activity.navController.currentDestination?.id == 2131362544) dashboard.settle() }
        repeat(100) { if (dashboard.serverQuizzes().isEmpty()) dashboard.settle() }
        val quiz = dashboard.serverQuizzes().single()
        assertEquals(QuizMode.QUICK_10, quiz.mode)
        assertEquals(10, quiz.answers.size)
        // Recorded on the version studied (Edition 1), not the server's first one for the user.
        assertEquals("1.0.0", quiz.examVersion.toString())
    }

    /** J30: the results' retake and a row's review are each left by Back to the same results, which Done leaves. */
    @Test
    fun theRetakeAndTheReviewLeadBackToTheResults() {
        val dashboard = Dashboard.signUp(account)
        dashboard.takeQuick10()
        val nav = dashboard.activity.navController
        assertEquals(R.id.quizResultsFragment, nav.currentDestination?.id)
        // The quiz screen shown, once the app has loaded it; Back leaves it for the same results.
        fun backToResults() {
            repeat(100) { if (nav.currentDestination?.id != R.id.takeQuizFragment) dashboard.settle() }
            assertEquals(R.id.takeQuizFragment, nav.currentDestination?.id)
            dashboard.activity.onBackPressedDispatcher.onBackPressed()
            dashboard.settle()
            assertEquals(R.id.quizResultsFragment, nav.currentDestination?.id)
        }
        // Retake: a new Quick 10; Back with nothing answered leaves it, and the results stay.
        dashboard.click(R.id.review_button)
        backToResults()
        // A row opens its question's review, which hands nothing in (no Submit); Back returns to the results.
        dashboard.view<RecyclerView>(R.id.btnFilterAll).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        repeat(100) { if (nav.currentDestination?.id != R.id.takeQuizFragment) dashboard.settle() }
        dashboard.settle()
        assertFalse(dashboard.view<View>(R.id.take_quiz_submit_button).isShown)
        // The Stats button shows the community's figures for the question.
        dashboard.click(R.id.take_quiz_stats_button)
        val pager = dashboard.view<ViewPager2>(R.id.take_quiz_question_pager)
        val stats = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.findViewById<TextView>(R.id.question_page_community_stats)!!
        assertTrue(stats.text.toString(), stats.isShown && stats.text.startsWith("1 learner answered this question"))
        backToResults()
        assertEquals(1, dashboard.serverQuizzes().size)
        assertEquals(R.id.dashboardFragment, nav.previousBackStackEntry?.destination?.id)
        dashboard.click(R.id.action_button)
        dashboard.settle()
        assertEquals(R.id.dashboardFragment, nav.currentDestination?.id)
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun View.texts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** J29: a keyword in a question's text shows its definition at the bottom of the quiz; a vote is kept, Close hides it. */
    @Test
    fun aTappedKeywordShowsItsDefinition() {
        val dashboard = Dashboard.signUp(account)
        dashboard.click(2131363043)
        val pager = dashboard.view<ViewPager2>(R.id.take_quiz_question_pager)
        val pages = pager.getChildAt(0) as RecyclerView
        fun page() = pages.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        // A free user's ten questions come from fourteen free ones, ten of them with a keyword in their text (the
        // explanation shows once the question is answered).
        var keyword: Pair<TextView, ClickableSpan>? = null
        for (i in 0 until pager.adapter!!.itemCount) {
            page().findViewById<ViewGroup>(R.id.question_page_choices)!!.getChildAt(0).performClick()
            dashboard.idle()
            page().findViewById<View>(R.id.question_page_check_answer_button)!!.takeIf { it.isShown }?.performClick()
            dashboard.idle()
            if (!page().findViewById<View>(R.id.question_page_explanation)!!.isShown) page().findViewById<View>(R.id.question_page_explanation_button)!!.takeIf { it.isShown }?.performClick()
            dashboard.idle()
            keyword = page().texts().filter { it.isShown }.firstNotNullOfOrNull { text ->
                (text.text as? Spanned)?.getSpans(0, text.text.length, ClickableSpan::class.java)?.firstOrNull()?.let { text to it }
            }
            if (keyword != null) break
            dashboard.click(R.id.take_quiz_next_button)
        }
        val (text, span) = keyword!!
        val word = (text.text as Spanned).let { it.subSequence(it.getSpanStart(span), it.getSpanEnd(span)).toString() }
        span.onClick(text)
        dashboard.idle()
        val bottom = dashboard.view<ViewGroup>(R.id.take_quiz_bottom_compose_view)
        fun nodes() = (bottom.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode.all()
        fun shown(label: String) = nodes().firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(label, ignoreCase = true) } }
        assertTrue(word, shown(word) != null)
        assertTrue(bottom.height > 0)
        // Helpful is a vote the quiz keeps for the keyword.
        val helpful = dashboard.activity.getString(R.string.keyword_definition_helpful)
        nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.all().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == helpful } } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        dashboard.settle()
        val ratings = dashboard.screen<TakeQuizFragment>().viewModel.currentState().keywordDefinitionRatings
        assertEquals(KeywordVote.Like, ratings.entries.single { it.key.equals(word, ignoreCase = true) }.value)
        val close = dashboard.activity.getString(R.string.question_grid_close)
        nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.all().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == close } } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        dashboard.settle()
        assertTrue(shown(word) == null)
        // The same keyword tapped again shows it again; Back closes it and stays in the quiz.
        span.onClick(text)
        dashboard.settle()
        assertTrue(word, shown(word) != null)
        dashboard.activity.onBackPressedDispatcher.onBackPressed()
        dashboard.settle()
        assertTrue(shown(word) == null)
        assertEquals(R.id.takeQuizFragment, dashboard.activity.navController.currentDestination?.id)
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
    }

    private fun resumeOffered() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(2131362847) != null }

    /** J19/J29: a Quick 10 left unfinished when the app closes is offered at the next start; quit, it is gone. */
    @Test
    fun aQuizLeftUnfinishedIsOfferedAfterARestartAndQuittingLeavesIt() {
        account.logIn()
        account.selectExam()
        val first = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        settle()
        first.get().findViewById<View>(2131363043)!!.performClick()
        settle()
        val pager = first.get().findViewById<ViewPager2>(R.id.take_quiz_question_pager)!!
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<ViewGroup>(R.id.question_page_choices)!!.getChildAt(0).performClick()
        settle()
        first.pause().stop().destroy()
        settle()

        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        settle()
        activity.findViewById<View>(2131363043)!!.performClick()
        settle()
        assertTrue(resumeOffered())
        ShadowDialog.getLatestDialog().findViewById<View>(2131362847)!!.performClick()
        settle()
        // Back asks to quit (the resumed quiz kept its answer); Quit quiz leaves it for the study tab.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(2131362796)!!.performClick()
        settle()
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination?.id)
        activity.findViewById<View>(2131363043)!!.performClick()
        settle()
        assertFalse(resumeOffered())
    }

    private fun settle() = repeat(5) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
