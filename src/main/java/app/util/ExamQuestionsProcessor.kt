/*
 * Runs as an RxJava function whose Unit input starts the work. It requests keyword definitions for
 * every question serial of one exam. It then writes the result to the exam's file storage, stores
 * it in the account manager's memory, and pushes it to the keywords relay.
 */
package app.util

import app.sync.AccountManager
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.request.FetchKeywordDefinitionsRequest
import com.cyriro.android.api.response.ExamQuestions
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Fetches the keyword definitions of the exam's questions and keeps them in the account store and in the exam's
 * "Keywords" file, grouped by question serial.
 */
class ExamQuestionsProcessor(
    val repository: AccountManager,
    val examQuestions: ExamQuestions,
    val examMetadata: ExamMetadata,
    val examMetadataId: String,
    val kind: Int
) : Function<Unit, Single<Unit>> {
    override fun apply(unit: Unit): Single<Unit> {
        val client = repository.remoteApiClient
        // All serials go in a single request, together with the exam's guid and the metadata id.
        val request = FetchKeywordDefinitionsRequest(examQuestions.allQuestions.map { it.serial }, examMetadata.examGuid, examMetadataId)
        // singleOrError turns a call that emits no item, or more than one, into an error.
        return client.callWithSession { _, token ->
            client.api.fetchKeywordDefinitions(token, client.amplitudeSessionId(), client.amplitudeUserId(), request).toObservable()
        }.singleOrError().map { response ->
            repository.fileStorage.writeArrayToStorage(AccountManager.buildStorageKey(examMetadata.compositeKey, "Keywords"), response.result.toTypedArray())
            // The file is written before the in-memory update, so if writing throws, neither
            // keywordDefinitions nor the relay changes. groupBy keeps first-seen order: serials 3,
            // 5, 3 give {3: [first, third], 5: [second]}.
            val grouped = response.result.groupBy { it.serial }
            repository.keywordDefinitions = grouped
            repository.keywordsRelay.onNext(grouped)
        }
    }
}
