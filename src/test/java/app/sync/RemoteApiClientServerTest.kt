/*
 * Tests the data layer end to end against the rule's server: log-in and exam loading, quiz
 * recording and progress read-back, progress reset, premium access, log events and the mapping of
 * errors. Calls that need a session go through client.callWithSession, which hands its block the
 * current token. Results are then compared with what AccountManager holds in memory and in its
 * files. Most tests start with logIn and selectExam, because the storage keys, the CDN URL and the
 * requests are built from the selected exam's composite key and guid.
 */
package app.sync

import app.model.QuizMode
import com.android.billingclient.api.Purchase
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ElkEvent
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.request.FetchUserDataRequest
import com.cyriro.android.api.request.LoginWithPasswordRequest
import com.cyriro.android.api.request.RecordQuizRequest
import com.cyriro.android.api.response.ExamQuestions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount
import testsupport.StandInAccount.Companion.EMAIL

/** The data layer against the server stand-in, through AccountManager, RemoteApiClient, its ApiService and ExamDataStore. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteApiClientServerTest {
    @get:Rule val account = StandInAccount()
    private val server = account.server
    private val examData = account.examData
    private val client = account.client
    private val accountManager = account.accountManager

    @Test
    fun logsInAndLoadsTheExamWithItsQuestions() {
        account.logIn()
        assertEquals(EMAIL, client.currentUser!!.email)
        // The app's load after log-in: product bundle, then referral info, then the subjects.
        accountManager.hasAccess().blockingGet()
        val exam = accountManager.appBundle!!.exams.first()
        assertTrue(accountManager.referralInfoStream.hasValue())

        accountManager.selectExam(exam).blockingGet()

        val questions = accountManager.examQuestions!!.allQuestions
        assertEquals(exam, examData.selectedExam)
        assertTrue(questions.isNotEmpty())
        // Every loaded question must belong to the selected version and must not be archived.
        assertTrue(questions.all { it.compositeKey == exam.compositeKey && !it.isArchived })
        assertEquals(accountManager.examQuestions, accountManager.examQuestionsStream.blockingFirst())
        // The expected CDN base URL is the server base URL, then cdn/, then the composite key in
        // upper case, then a slash.
        assertEquals(server.baseUrl() + "cdn/" + exam.compositeKey.toString().uppercase() + "/", examData.getCdnBaseUrl())
    }

    @Test
    fun recordsAQuizAndReadsTheProgressBack() {
        account.logIn()
        val exam = account.selectExam()
        // Parses the exam JSON directly and skips mock questions, so the answer refers to a real
        // question. Sending the correct choice ids makes the single answer correct.
        val question = client.moshi.adapter(ExamQuestions::class.java)
            .fromJson(client.fetchExamJson(exam.compositeKey, exam).blockingFirst())!!.allQuestions.first { !it.isMockQuestion }
        val correct = question.choices.filter { it.isCorrect }.map { it.id }.toSet()
        val request = RecordQuizRequest(
            "2026-01-05T10:00:00.000Z", exam.examGuid, QuizMode.QUICK_10, 1, 0, 42,
            listOf(Answer(true, correct, question.serial)), examVersion = exam.compositeKey.examVersion,
        )

        val recorded = client.callWithSession { _, token ->
            client.api.recordQuiz(token, client.amplitudeSessionId(), client.amplitudeUserId(), request).toObservable()
        }.blockingFirst()
        // The account store keeps the recorded quiz and the question's metrics, in memory and on the device
        // (the quiz and metric files as the data sync leaves them: here empty).
        val quizzesKey = AccountManager.buildStorageKey(exam.compositeKey, "Quizzes")
        // Seeds empty quiz and metrics files before the consumer runs, matching what a sync leaves
        // behind.
        accountManager.fileStorage.writeArrayToStorage(quizzesKey, arrayOf<Quiz?>())
        accountManager.fileStorage.writeArrayToStorage(AccountManager.buildStorageKey(exam.compositeKey, "GlobalQuestionMetrics"), arrayOf<Quiz?>())
        // Given the recorded response and the request's answers, the consumer puts the quiz into
        // savedQuestions and its file and records metrics for the answered question.
        QuizRecordConsumer(accountManager, exam.compositeKey, QuizMode.QUICK_10, request.answers, 0).accept(recorded)
        assertEquals(listOf(recorded.result.quiz), accountManager.savedQuestions)
        assertEquals(accountManager.savedQuestions, accountManager.fileStorage.readArrayFromStorage(Array<Quiz>::class, quizzesKey).toList())
        assertEquals(question.serial, accountManager.questionMetrics.getValue(question.serial).questionSerial)

        val userData = client.callWithSession { _, token ->
            client.api.fetchUserData(token, null, null, FetchUserDataRequest(exam.examGuid, examMetadataId = exam.objectId, lastFetchedAt = null))
                .toObservable()
        }.blockingFirst().result

        assertEquals(QuizMode.QUICK_10, recorded.result.quiz.mode)
        val quiz = userData.quizzes.single()
        assertEquals(QuizMode.QUICK_10, quiz.mode)
        assertEquals(1, quiz.correctCount)
        assertEquals(listOf(question.serial), quiz.answers.map { it.questionSerial })
    }

    @Test
    fun resetProgressDropsTheExamsQuizzesOnTheServerAndInTheApp() {
        account.logIn()
        val exam = account.selectExam()
        val request = RecordQuizRequest("2026-01-05T10:00:00.000Z", exam.examGuid, QuizMode.QUICK_10, 0, 0, 5, emptyList(), examVersion = exam.compositeKey.examVersion)
        val recorded = client.callWithSession { _, token ->
            client.api.recordQuiz(token, null, null, request).toObservable()
        }.blockingFirst()
        // Puts the quiz in memory by hand, so the reset has something to clear in the app as well
        // as on the server.
        accountManager.savedQuestions = listOf(recorded.result.quiz)

        accountManager.resetProgress().blockingGet()

        assertEquals(emptyList<Quiz>(), accountManager.savedQuestions)
        // After the reset the user's exam metadata is still there, for the same exam guid.
        assertEquals(exam.examGuid, accountManager.userExamMetadata!!.examGuid)
        val userData = client.callWithSession { _, token ->
            client.api.fetchUserData(token, null, null, FetchUserDataRequest(exam.examGuid, examMetadataId = exam.objectId, lastFetchedAt = null))
                .toObservable()
        }.blockingFirst().result
        assertTrue(userData.quizzes.isEmpty())
    }

    @Test
    fun premiumAccessNeedsASubscriptionTheServerAccepts() {
        account.logIn()
        val premiumAccess = SetPremiumAccess(accountManager)
        // Subscribed before any change, so every canAccess emission is recorded.
        // assertValuesOnly(false) later shows that access never turned true and that the stream
        // did not end.
        val changes = premiumAccess.changes().test()
        accountManager.selectExam(account.selectExam()).blockingGet()
        // Clears enrolment so that only a purchase could grant access.
        accountManager.enrolledKeys = emptyList()

        // The sample exam is not free: without a subscription there is no premium access, and an unpaid
        // receipt is refused by the server, so none is granted.
        assertFalse(premiumAccess.canAccess)
        val purchase = Purchase(listOf("com.cyriro.ems.instant.monthly"), "token-1", Purchase.PurchaseState.PURCHASED, false)
        // The server refuses the receipt, so the call fails with a ParseException and access stays
        // false.
        accountManager.subscribeWithPurchase(purchase).test().await().assertError(ParseException::class.java)
        assertFalse(premiumAccess.canAccess)
        changes.assertValuesOnly(false)
    }

    @Test
    fun logEventsReachTheServerWithTheExamsLabels() {
        account.logIn()
        val exam = account.selectExam()
        // Loads the product bundle, whose name the labels below are checked against as bundleName.
        accountManager.fetchProductInfo().blockingGet()
        val reporter = ElkEventReporter(accountManager)

        reporter.sendEvent(ElkEvent("ReferralProgramV3", reporter.buildLabels(), "Referral page share button click"))

        // The event is sent in the background: wait for it.
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 seconds. If nothing arrives in that time, single below
        // fails the test.
        while (server.loggedEvents().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val logged = server.loggedEvents().single()
        assertEquals("Referral page share button click", logged.get("message").asString)
        assertEquals(exam.name, logged.getAsJsonObject("labels").get("examName").asString)
        assertEquals(accountManager.appBundle!!.name, logged.getAsJsonObject("labels").get("bundleName").asString)
    }

    @Test
    fun errorPathsGiveTheAppsParseErrors() {
        // Only creates the user, with no log-in, so there is no session for the calls below.
        account.createUser()
        // Wrong password: the server's code 101 comes back as the app's ParseException.
        val wrongPassword = client.api.loginWithPassword(LoginWithPasswordRequest(EMAIL, "wrong")).test().await()
        // The server's code 101 maps to OBJECT_NOT_FOUND, the same type a wrong mailed code gives.
        wrongPassword.assertError { (it as? ParseException)?.errorType == ParseErrorType.OBJECT_NOT_FOUND }

        // No session: no call is made and the stream fails with INVALID_SESSION_TOKEN.
        val noSession = accountManager.fetchReferralInfo().test().await()
        noSession.assertError { (it as? ParseException)?.errorType == ParseErrorType.INVALID_SESSION_TOKEN }

        // A token the server does not know (code 209) maps to the same type.
        val unknownToken = client.api.fetchUserData("r:unknown", null, null, FetchUserDataRequest(null, lastFetchedAt = null)).test().await()
        // Sends a token straight to the API, past the session check, so the server itself rejects
        // it.
        unknownToken.assertError { (it as? ParseException)?.errorType == ParseErrorType.INVALID_SESSION_TOKEN }
    }
}
