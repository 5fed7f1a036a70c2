package app.sync

import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.request.FetchQuestionsByExamRequest
import io.reactivex.rxjava3.core.Observable

/** The download of an exam's questions (its JSON text) as a call of [RemoteApiClient.callWithSession]. */
class ExamRequestAction(
    val key: CompositeKey,
    val examMetadataId: String?,
    val apiClient: RemoteApiClient
) : (String, String) -> Observable<String> {
    override fun invoke(userId: String, sessionToken: String): Observable<String> =
        apiClient.api.fetchQuestionsByExam(
            sessionToken, apiClient.amplitudeSessionId(), apiClient.amplitudeUserId(),
            FetchQuestionsByExamRequest(key, examMetadataId)
        ).toObservable()
}
