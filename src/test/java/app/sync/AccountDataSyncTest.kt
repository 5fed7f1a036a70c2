package app.sync

import app.model.QuizMode
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.request.RecordQuizRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** J53: the account data sync (AccountManager.hasAccess, its sync steps and cache files) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountDataSyncTest {
    @get:Rule val account = StandInAccount()
    private val accountManager = account.accountManager

    private val serial by lazy {
        val exam = account.examData.selectedExam!!
        accountManager.fetchExamQuestions(account.client.fetchExamJson(exam.compositeKey, exam).blockingFirst()).allQuestions.first().serial
    }

    private fun recordQuiz(exam: ExamMetadata): Quiz {
        val request = RecordQuizRequest("2026-01-05T10:00:00.000Z", exam.examGuid, QuizMode.QUICK_10, 0, 1, 5,
            listOf(Answer(false, emptySet(), serial)), examVersion = exam.compositeKey.examVersion)
        return account.client.recordQuiz(request).blockingGet().result.quiz
    }

    private fun storedQuizzes(exam: ExamMetadata) =
        accountManager.fileStorage.readArrayFromStorage(Array<Quiz>::class, AccountManager.buildStorageKey(exam.compositeKey, "Quizzes")).toList()

    @Test
    fun quizzesRecordedOnTheServerReachTheStoreAndItsFiles() {
        account.logIn()
        val exam = account.selectExam()
        val first = recordQuiz(exam)

        accountManager.hasAccess().blockingGet()

        assertEquals(listOf(first.objectId), accountManager.savedQuestions.map { it.objectId })
        assertEquals(accountManager.savedQuestions, storedQuizzes(exam))
        assertTrue(accountManager.questionMetrics.containsKey(serial))
        assertTrue(accountManager.qotdQuestions.isNotEmpty())
        assertTrue(accountManager.syncRelay.hasValue())

        // The next sync asks only for what changed since, and keeps the quizzes it already had.
        val second = recordQuiz(exam)
        ManagerAction(1, accountManager).get().blockingGet()
        assertEquals(setOf(first.objectId, second.objectId), accountManager.savedQuestions.map { it.objectId }.toSet())
        assertEquals(accountManager.savedQuestions, storedQuizzes(exam))
    }

    @Test
    fun anUnreadableCacheMakesTheNextSyncAFullOne() {
        account.logIn()
        val exam = account.selectExam()
        val quiz = recordQuiz(exam)
        accountManager.hasAccess().blockingGet()
        val syncTimeKey = accountManager.examDataStore.buildPrefKey(exam.compositeKey, "UserDataLastSyncTime")
        assertTrue(accountManager.examDataStore.prefs.getLong(syncTimeKey, 0) > 0)

        // The per-exam quiz file is damaged: loading the cache fails, is logged, and drops the last sync time.
        accountManager.fileStorage.writeToStorage("not a list", AccountManager.buildStorageKey(exam.compositeKey, "Quizzes"))
        CachedContentTask(accountManager).get().blockingGet()
        assertTrue(accountManager.savedQuestions.isEmpty())
        assertEquals(0L, accountManager.examDataStore.prefs.getLong(syncTimeKey, 0))

        // So the sync fetches everything again and the quiz recorded before is back.
        ManagerAction(1, accountManager).get().blockingGet()
        assertEquals(listOf(quiz.objectId), accountManager.savedQuestions.map { it.objectId })
        assertFalse(storedQuizzes(exam).isEmpty())
    }
}
