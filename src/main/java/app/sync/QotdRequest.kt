package app.sync

import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.request.FetchQotdRequest
import com.cyriro.android.api.response.FetchQotdResponse
import io.reactivex.rxjava3.core.Observable

/** The questions of the day of an exam around day [dayIndex] (days since the epoch, UTC) as a call of [RemoteApiClient.callWithSession]. */
class QotdRequest(
    val key: CompositeKey,
    val examMetadataId: String?,
    val dayIndex: Long,
    val apiClient: RemoteApiClient
) : (String, String) -> Observable<FetchQotdResponse> {
    override fun invoke(userId: String, sessionToken: String): Observable<FetchQotdResponse> =
        apiClient.api.fetchQotd(
            sessionToken, apiClient.amplitudeSessionId(), apiClient.amplitudeUserId(),
            FetchQotdRequest(key.examGuid, key.examVersion.toString(), examMetadataId, dayIndex)
        ).toObservable()
}
