package app.sync

import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import io.reactivex.rxjava3.core.Single

/**
 * One function class serves four pipeline steps; mode selects the step, and modes 1 and 3 build
 * new instances with modes 0 and 2 to handle the remote result.
 */
class ExamLoadFunction(
    val repository: AccountManager,
    val key: CompositeKey,
    val metadata: ExamMetadata,
    val mode: Int
) : io.reactivex.rxjava3.functions.Function<Any, Any> {
    override fun apply(t: Any): Any {
        return when (mode) {
            0 -> { // remote exam content received: store it and pass the metadata on
                // Content is written under the same key before the metadata is emitted, so a later
                // local read for this key finds it.
                repository.fileStorage.writeFileForKey(key, t as String)
                metadata
            }
            1 -> { // request failed: fetch the exam content remotely
                val apiClient = repository.remoteApiClient
                // The remote content then flows into a mode 0 instance, which stores it and yields
                // this metadata.
                apiClient.callWithSession(ExamRequestAction(key, metadata.objectId, apiClient))
                    .map(ExamLoadFunction(repository, key, metadata, 0))
            }
            2 -> { // remote exam content received: store it and publish the parsed questions
                val content = t as String
                repository.fileStorage.writeFileForKey(key, content)

                val questions = repository.fetchExamQuestions(content)
                repository.examQuestions = questions
                repository.examQuestionsRelay.onNext(questions)

                repository.examDataStore.setSelectedExam(metadata)
                // The selected exam is kept in memory and on disk, so both reflect the exam whose
                // questions were just published.
                repository.fileStorage.writeToStorage(metadata, "ExamMetadata")
                Single.just(Unit)
            }
            else -> { // failed to read locally, fall back to the remote exam content
                // In this mode the input is the local read error, not content, and the cast fails
                // on any other type.
                val throwable = t as Throwable
                repository.analytics.logExamContentError("Failed to read exam content from local storage. Exception: ${throwable.message}", throwable)
                val apiClient = repository.remoteApiClient
                val examRequest = apiClient.callWithSession(ExamRequestAction(key, metadata.objectId, apiClient))
                examRequest.singleOrError().flatMap { ExamLoadFunction(repository, key, metadata, 2).apply(it) as Single<*> }
            }
        }
    }
}
