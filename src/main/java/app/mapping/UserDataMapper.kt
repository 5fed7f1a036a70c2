package app.mapping

import app.sync.AccountManager
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.UserData
import com.cyriro.android.api.response.FetchUserDataResponse
import io.reactivex.rxjava3.functions.Function
import java.time.LocalDateTime

/**
 * Takes the user data of a sync. After an incremental sync ([lastSync] set) the server sent only the quizzes and
 * metrics changed since then, so they are merged into the ones the store holds (same quiz id or question serial:
 * the new one wins); held quizzes from before the exam's progress reset (the metadata's progressResetAt) are
 * dropped. The time the request was built becomes the exam's last sync time.
 */
class UserDataMapper(
    val lastSync: LocalDateTime?,
    val repository: AccountManager,
    val key: CompositeKey,
    val kind: Int
) : Function<FetchUserDataResponse, UserData> {
    private val requestedAt = repository.clock.now()

    override fun apply(response: FetchUserDataResponse): UserData {
        val data = response.result
        if (lastSync != null) {
            val newIds = data.quizzes.mapNotNull { it.objectId }.toSet()
            val resetAt = data.userExamMetadata.progressResetAt?.iso
            data.quizzes = repository.savedQuestions.filterNot { it.objectId in newIds || resetAt != null && it.createdAt.isBefore(resetAt) } + data.quizzes
            data.questionMetrics = (repository.questionMetrics + data.questionMetrics.associateBy { it.questionSerial }).values.toList()
        }
        repository.examDataStore.setUserDataLastSyncTime(requestedAt)
        return data
    }
}
