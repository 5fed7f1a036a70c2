/*
 * Sends a finished Quiz to the remote API and handles failure. submitQuiz builds the request
 * fields from the quiz, then logs an analytics error and stops if no exam is selected or there are
 * no answers. Otherwise it picks the recordQotd, recordLevelUp or recordQuiz endpoint by mode and
 * passes the response through QuizRecordConsumer and QuizResultMapper. Errors re-enter submitQuiz
 * with isRetry set, either once a new session appears or after the user accepts the error dialog,
 * so the quiz's retryCount rises by one per retry.
 */
package takequiz

import app.model.QuizMode
import app.rx.withIdlingResource
import app.sync.AccountManager
import app.sync.ParseErrorType
import app.sync.ParseException
import app.sync.QuizRecordConsumer
import app.sync.QuizResultMapper
import app.sync.ResponseSelector
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.request.RecordQuizRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import quiz.QuizSubmissionDialogUtil

class QuizSubmitter(
        private val datastore: AccountManager,
        private val quizSubmissionDialogUtil: QuizSubmissionDialogUtil
) {

    /**
     * Appends the UTC offset to the start time, so the server can read the local time without
     * knowing the device zone.
     */
    private val dateFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    fun submitQuiz(quiz: Quiz, isRetry: Boolean) {
        // Mutates the Quiz itself, so retries accumulate: after two retries retryCount is 2, and
        // it is read only after this increment.
        if (isRetry) {
            quiz.retryCount++
        }
        // Places startedAt in the device's default time zone so the formatter can add that zone's
        // offset.
        val startedAt = quiz.startedAt.iso
                .atZone(ZoneId.systemDefault())
                .format(dateFormatter)
        val mode = quiz.mode
        val answers = quiz.answers
        val durationSeconds = quiz.durationSeconds
        val retryCount = quiz.retryCount
        val draleLorId = quiz.draleLor?.objectId
        val levelSubjectId = quiz.levelSubjectId
        // The name is sent only when there is no subject id, so at most one of the two is non-null
        // in the request.
        val levelSubjectName = if (levelSubjectId == null) quiz.levelSubjectName else null
        val prebuiltQuizId = quiz.prebuiltQuiz?.objectId

        // Offers the user to retry the submission when it fails; a session found expired leads to the
        // log-in instead (the API client's auth events), and the quiz is sent again with the new
        // session once the user has logged in.
        val onErrorRetryCallback: (Throwable) -> Unit = {
            if ((it as? ParseException)?.errorType == ParseErrorType.INVALID_SESSION_TOKEN) {
                // Captures the expired token now, so the filter below waits for a user whose
                // session token differs from it.
                val expiredToken = datastore.currentUser?.sessionToken
                // firstElement takes one matching user and completes, so the quiz is resubmitted
                // once per session change.
                datastore.currentUserStream.filter { user -> user.sessionToken != expiredToken }.firstElement()
                        .subscribe { submitQuiz(quiz, isRetry = true) }
            } else quizSubmissionDialogUtil.showSubmissionError {
                submitQuiz(quiz, isRetry = true)
            }
        }

        val compositeKey = datastore.examDataStore.selectedExam?.compositeKey
        // Both guards log the mode label, answer count and retry count to analytics and return
        // without calling the API, so no retry dialog is offered.
        if (compositeKey == null) {
            val error = IllegalStateException("Cannot submit quiz with a null compositeKey.")
            val quizType = mode.label() + " submission failed."
            val numberOfQuestions = answers.size
            datastore.analytics.logQuizSubmissionError(quizType, numberOfQuestions, retryCount, error.message, error)
            return
        }
        if (answers.isEmpty()) {
            val error = IllegalStateException("Cannot submit quiz with 0 answers.")
            val quizType = mode.label() + " submission failed."
            val numberOfQuestions = answers.size
            datastore.analytics.logQuizSubmissionError(quizType, numberOfQuestions, retryCount, error.message, error)
            return
        }
        // For example, 7 correct out of 10 answers gives correctCount 7 and incorrectCount 3,
        // since every answer counts as one or the other.
        val correctAnswersCount = answers.count { it.isCorrect }
        val incorrectAnswersCount = answers.size - correctAnswersCount
        val request = RecordQuizRequest(
                startedAt = startedAt,
                examGuid = compositeKey.examGuid.uppercase(Locale.ROOT),
                mode = mode,
                correctCount = correctAnswersCount,
                incorrectCount = incorrectAnswersCount,
                durationSeconds = durationSeconds,
                answers = answers,
                draleLorId = draleLorId,
                examVersion = quiz.examVersion,
                levelSubjectId = levelSubjectId,
                levelSubjectName = levelSubjectName,
                prebuiltQuizId = prebuiltQuizId
        )
        // QOTD and LEVEL_UP have their own endpoints; every other mode, QUICK_10 included, is
        // recorded through recordQuiz.
        val remoteCall = when (mode) {
            QuizMode.QOTD -> datastore.remoteApiClient.recordQotd(request)
            QuizMode.LEVEL_UP -> datastore.remoteApiClient.recordLevelUp(request)
            else -> datastore.remoteApiClient.recordQuiz(request)
        }
        // Nothing runs until subscribe; subscription happens on the io scheduler, and results and
        // errors arrive on the main thread, where the error callback can show its dialog.
        remoteCall
                .doOnSuccess(QuizRecordConsumer(datastore, compositeKey, mode, answers, retryCount))
                .map(QuizResultMapper(datastore, mode, answers, retryCount))
                .subscribeOn(datastore.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(withIdlingResource(datastore.idlingResource))
                .subscribe(ResponseSelector.ignoreUnit) { onErrorRetryCallback(it) }
    }
}
