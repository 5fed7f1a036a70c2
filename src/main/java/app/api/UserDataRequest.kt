package app.api

import app.sync.RemoteApiClient
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.request.FetchUserDataRequest
import com.cyriro.android.api.response.FetchUserDataResponse
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDateTime

/**
 * The user's data for an exam as a call of [RemoteApiClient.callWithSession]: everything when [lastSync] is null,
 * otherwise what changed after it.
 */
class UserDataRequest(
    val key: CompositeKey,
    val examMetadataId: String?,
    val lastSync: LocalDateTime?,
    val apiClient: RemoteApiClient
) : (String, String) -> Observable<FetchUserDataResponse> {
    override fun invoke(userId: String, sessionToken: String): Observable<FetchUserDataResponse> =
        apiClient.api.fetchUserData(
            sessionToken, apiClient.amplitudeSessionId(), apiClient.amplitudeUserId(),
            FetchUserDataRequest(key.examGuid, key.examVersion.toString(), examMetadataId, lastSync)
        ).toObservable()
}
