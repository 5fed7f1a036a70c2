/*
 * Runs a real QuizSubmitter and AccountManager against an in-process StubServer under Robolectric.
 * Each test builds a Quiz, submits it, and then checks two things: what the server recorded and
 * what the account manager keeps on the device. start() wires the client, session, preferences,
 * analytics and account manager. It then registers and logs in a user, selects the first exam of
 * the fetched bundle, loads that exam's non-mock questions and seeds its local storage files, all
 * before any submission. Submissions finish asynchronously, so both the first send and the dialog
 * retry wait on the account manager's idling resource while pumping the main looper.
 */
package takequiz

import analytics.AnalyticsTracker
import analytics.CrashlyticsReporter
import analytics.CustomerIoTracker
import analytics.IntercomWrapper
import analytics.SessionState
import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import app.common.AppContextHolder
import app.common.CollapsibleCardStateUtil
import app.common.CurrentDateTimeWrapper
import app.common.FileStorage
import app.common.NotificationScheduler
import app.common.AlarmManagerWrapper
import app.model.QuizMode
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.PreferenceStore
import app.sync.RemoteApiClient
import app.sync.SessionStore
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.UserData
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.request.FetchUserDataRequest
import com.cyriro.android.api.request.LoginWithPasswordRequest
import com.cyriro.android.api.response.ExamQuestions
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import quiz.QuizSubmissionDialogUtil
import stubserver.StubServer
import util.AdvertisingIdClientWrapper

/** J54: a finished quiz goes to the server through QuizSubmitter; a failed one is kept and sent again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuizSubmissionServerTest {
    private val server = StubServer(0)
    private lateinit var client: RemoteApiClient
    private lateinit var accountManager: AccountManager
    private lateinit var dialogs: QuizSubmissionDialogUtil
    private lateinit var submitter: QuizSubmitter
    private lateinit var exam: ExamMetadata
    private lateinit var questions: List<Question>

    @Before
    fun start() {
        server.start()
        // The API base URL points at the stub for every client built after this line. stop()
        // clears the property so it does not leak into later test classes.
        System.setProperty("cyriro.api.url", server.baseUrl())
        val context = RuntimeEnvironment.getApplication()
        val examData = ExamDataStore(context)
        val session = SessionState(examData)
        client = RemoteApiClient(AppContextHolder(context), session)
        val preferences = PreferenceStore(context, examData)
        val analytics = AnalyticsTracker(session, IntercomWrapper(), CrashlyticsReporter(), CustomerIoTracker(), preferences)
        // Schedulers.trampoline() runs the account manager's scheduled work on the calling thread.
        // The HTTP call itself still completes elsewhere, which is why awaitIdle() is needed.
        accountManager = AccountManager(
            client, SessionStore(context), examData, preferences, FileStorage(context, analytics, client), NotificationScheduler(context, AlarmManagerWrapper(context)),
            CollapsibleCardStateUtil(context), CurrentDateTimeWrapper, analytics, AdvertisingIdClientWrapper(context),
            Schedulers.trampoline(),
        )
        dialogs = QuizSubmissionDialogUtil()
        // The dialog util needs a live activity to show the failure dialog. A Robolectric activity
        // driven through setup() lets ShadowAlertDialog capture that dialog.
        dialogs.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        submitter = QuizSubmitter(accountManager, dialogs)

        // Each test starts on a fresh server, so a new user is created and then logged in to
        // obtain a session for every later call.
        client.api.createUser(CreateUserRequest(EMAIL, PASSWORD, EMAIL)).blockingGet()
        logIn()
        val bundle = client.api.fetchAppBundles("{\"android.appStoreId\":\"com.cyriro.android.ems\"}").blockingGet()
        // Every test uses the first exam of the first bundle result. The quizzes, metrics and user
        // metadata all hang off its compositeKey.
        exam = bundle.results.first().exams.first()
        examData.setSelectedExam(exam)
        // Mock questions are dropped, so quiz() only builds answers for the non-mock questions the
        // exam JSON lists.
        questions = client.moshi.adapter(ExamQuestions::class.java)
            .fromJson(client.fetchExamJson(exam.compositeKey, exam).blockingFirst())!!.allQuestions.filter { !it.isMockQuestion }
        // The files the data sync leaves for the exam, which the submission adds to.
        val userData = userData()
        val storage = accountManager.fileStorage
        // The storage keys come from AccountManager.buildStorageKey, so submission code that reads
        // these files by the same key finds them already present.
        storage.writeArrayToStorage(AccountManager.buildStorageKey(exam.compositeKey, "Quizzes"), arrayOf<Quiz?>())
        storage.writeArrayToStorage(AccountManager.buildStorageKey(exam.compositeKey, "GlobalQuestionMetrics"), arrayOf<Quiz?>())
        // The user's exam metadata is copied from the server. The level-up test's starting
        // progress therefore matches what the account manager sees locally.
        storage.writeToStorage(userData.userExamMetadata, AccountManager.buildStorageKey(exam.compositeKey, "UserExamMetadata"))
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("cyriro.api.url")
    }

    private fun logIn() {
        // Storing the logged-in user on the client gives callWithSession a session token for
        // userData().
        client.currentUser = client.api.loginWithPassword(LoginWithPasswordRequest(EMAIL, PASSWORD)).blockingGet()
    }

    /**
     * Each call queries the server again. Assertions therefore see the server's state after a
     * submission, not a value cached in the test.
     */
    private fun userData(): UserData = client.callWithSession { _, token ->
        client.api.fetchUserData(token, null, null, FetchUserDataRequest(exam.examGuid, examMetadataId = exam.objectId, lastFetchedAt = null))
            .toObservable()
    }.blockingFirst().result

    /**
     * Answers use the first correct + incorrect questions in order. The first `correct` answers
     * are flagged true and the rest false, each with no selected choices. For example, correct = 2
     * and incorrect = 1 gives flags true, true, false over questions 0 to 2. correct = 0 with no
     * incorrect answers gives an empty list. If more answers are asked for than there are
     * questions, take() simply returns fewer.
     */
    private fun quiz(mode: QuizMode, correct: Int, incorrect: Int = 0, subject: String? = null): Quiz {
        val answers = questions.take(correct + incorrect).mapIndexed { index, question ->
            Answer(index < correct, emptySet(), question.serial)
        }
        // levelUpProgress is only touched when levelSubjectId names a subject, which only the
        // level-up test passes.
        return Quiz(null, ParseDate(LocalDateTime.of(2026, 3, 5, 9, 15)), null, exam.examGuid, mode, 0, 0, 60, answers, null,
            examVersion = exam.compositeKey.examVersion, levelSubjectId = subject)
    }

    private fun submit(quiz: Quiz) {
        // isRetry is false for the first send. The retry in the failure test goes through the
        // dialog's positive button instead.
        submitter.submitQuiz(quiz, isRetry = false)
        awaitIdle()
    }

    /** The call runs on the HTTP client's thread and ends on the main thread: wait for AccountManager's idling resource. */
    private fun awaitIdle() {
        // The loop body runs at least once, so the looper is pumped even when the resource is
        // already idle. The last idle() drains whatever the finished call posted to the main
        // thread. Reaching the five-second deadline does not fail the test; the following
        // assertions do.
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (!accountManager.idlingResource.isIdleNow && System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFinishedQuizIsRecordedAndKeptOnTheDevice() {
        // Three answers over questions 0 to 2, with two flagged correct.
        submit(quiz(QuizMode.QUICK_10, correct = 2, incorrect = 1))

        val recorded = userData().quizzes.single()
        assertEquals(QuizMode.QUICK_10, recorded.mode)
        assertEquals(2, recorded.correctCount)
        assertEquals(1, recorded.incorrectCount)
        // The locally saved quiz list holds exactly the quiz the server recorded.
        assertEquals(listOf(recorded), accountManager.savedQuestions)
        // One question metric per answered question: three answers give a size of 3.
        assertEquals(3, accountManager.questionMetrics.size)
        assertTrue(accountManager.idlingResource.isIdleNow)
        // No alert dialog means the failure path was not taken.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun aFailedSubmissionIsOfferedAgainAndSentWithItsRetryCount() {
        // The server refuses the quiz (an answer it doesn't know); an expired session leads to the log-in instead (QuickTenFlowTest).
        val quiz = quiz(QuizMode.TIMED, correct = 1, incorrect = 1)
        val answers = quiz.answers
        // Swapping every serial for "unknown" makes the server refuse the quiz. The real answers
        // are kept in `answers` so they can be restored before the retry.
        quiz.answers = answers.map { it.copy(questionSerial = "unknown") }
        submit(quiz)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // A refused quiz leaves nothing on the server and nothing in the local saved list.
        assertTrue(userData().quizzes.isEmpty())
        assertTrue(accountManager.savedQuestions.isEmpty())

        // Retry sends the quiz again.
        quiz.answers = answers
        // The dialog resends the same Quiz object, so restoring its answers before the click is
        // what lets the second send succeed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitIdle()

        // The retry count is read from the test's own Quiz instance, which the retry path updated
        // in place.
        assertEquals(1, quiz.retryCount)
        val recorded = userData().quizzes.single()
        assertEquals(QuizMode.TIMED, recorded.mode)
        // The recorded serials match the restored answers, confirming the resend carried the
        // corrected answers.
        assertEquals(quiz.answers.map { it.questionSerial }, recorded.answers.map { it.questionSerial })
        assertEquals(listOf(recorded), accountManager.savedQuestions)
    }

    @Test
    fun aQuizWithoutAnswersIsDropped() {
        // correct = 0 gives an empty answer list. Such a quiz is neither sent nor treated as a
        // failure.
        submit(quiz(QuizMode.QUICK_10, correct = 0))

        assertTrue(userData().quizzes.isEmpty())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun aLevelUpQuizReachingTheGoalPromotesTheSubject() {
        // The first subject's progress starts at level 1. Its goal sets how many correct answers
        // the two submissions need in total.
        val start = userData().userExamMetadata.levelUpProgress!!.first()
        assertEquals(1, start.level)

        // Short of the goal: the score grows, the level stays.
        submit(quiz(QuizMode.LEVEL_UP, correct = start.goal - 1, subject = start.subjectId))
        val partial = accountManager.userExamMetadata!!.levelUpProgress!!.first { it.subjectId == start.subjectId }
        assertEquals(1, partial.level)
        assertEquals(start.goal - 1, partial.score)

        // Reaching it opens the next level with a fresh score; the stored metadata follows.
        submit(quiz(QuizMode.LEVEL_UP, correct = 1, subject = start.subjectId))
        val promoted = accountManager.userExamMetadata!!.levelUpProgress!!.first { it.subjectId == start.subjectId }
        assertEquals(2, promoted.level)
        assertEquals(0, promoted.score)
        // The quiz that caused the promotion is saved locally with its levelUpProgress attached.
        assertNotNull(accountManager.savedQuestions.last().levelUpProgress)
        // The server's copy of the progress equals the local one after the promotion.
        assertEquals(promoted, userData().userExamMetadata.levelUpProgress!!.first { it.subjectId == start.subjectId })
    }

    private companion object {
        const val EMAIL = "learner@study.example"
        const val PASSWORD = "Passw0rdPassw0rd"
    }
}
