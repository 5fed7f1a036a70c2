/*
 * Handles a recorded-quiz response by updating AccountManager's in-memory state and local storage
 * under keys built from the composite key. It appends the returned quiz to the saved list, merges
 * the returned global metrics into the metric map and publishes that map. When level-up progress
 * is present, it also rewrites the stored user exam metadata. Failures are logged with the quiz
 * mode label and the item counts, not rethrown.
 */
package app.sync

import app.model.QuizMode
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.response.RecordQuizResponse
import io.reactivex.rxjava3.functions.Consumer

class QuizRecordConsumer(
    val repository: AccountManager,
    val key: CompositeKey,
    val quizMode: QuizMode,
    val pendingItems: List<*>,
    val numberSelected: Int
) : Consumer<RecordQuizResponse> {
    override fun accept(t: RecordQuizResponse) {
        // If reading the result throws, the failure is logged and nothing is stored.
        val response = try {
            t.result
        } catch (e: Exception) {
            repository.analytics.logQuizSubmissionError("${quizMode.label()} post processing failed.", pendingItems.size, numberSelected, e.message, e)
            return
        }
        repository.fileStorage.let { persistence ->
            try {
                // persist the quiz locally
                val savedQuestions = repository.savedQuestions.plus(listOf(response.quiz))
                // The new quiz is appended to the store's list (the sync's or the cache's, also when
                // no file is written yet), so the cached and written lists always match.
                repository.savedQuestions = savedQuestions
                persistence.writeArrayToStorage(AccountManager.buildStorageKey(key, "Quizzes"), savedQuestions.toTypedArray())

                // persist the global metrics locally
                val metricsStorageKey = AccountManager.buildStorageKey(key, "GlobalQuestionMetrics")
                // Metrics are keyed by question serial, so a returned metric replaces any held one
                // with the same serial, and among duplicates within the response the last one
                // wins; e.g. held {A:m1} plus returned [A:m2, B:m3] gives {A:m2, B:m3}.
                repository.questionMetrics
                    .plus(response.globalQuestionMetrics.associateBy { metric -> metric.questionSerial })
                    .let { metricsBySerial ->
                        repository.questionMetrics = metricsBySerial
                        repository.metricsRelay.onNext(metricsBySerial)
                        persistence.writeArrayToStorage(metricsStorageKey, metricsBySerial.values.toTypedArray())
                    }

                // persist user metadata
                if (response.levelUpProgress != null) {
                    // Only levelUpProgress is replaced; every other field comes from the stored
                    // copy, which is then written back under the same key.
                    repository.userExamMetadata = (
                        persistence.readFromStorage(UserExamMetadata::class, AccountManager.buildStorageKey(key, "UserExamMetadata"), true)
                            .copy(
                                levelUpProgress = response.levelUpProgress,
                            ).also { metadata ->
                                persistence.writeToStorage(metadata, AccountManager.buildStorageKey(key, "UserExamMetadata"))
                            }
                    )
                }
            } catch (e: Exception) {
                // An exception stops the remaining steps, but any steps that already ran keep
                // their in-memory and stored changes.
                repository.analytics.logQuizSubmissionError("${quizMode.label()} post processing failed.", pendingItems.size, numberSelected, e.message, e)
            }
        }
    }
}
