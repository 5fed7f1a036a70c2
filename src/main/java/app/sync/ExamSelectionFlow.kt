package app.sync

import android.content.res.Resources
import app.common.SimpleDialogUtil
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.request.UpdateCurrentExamRequest
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

/**
 * Selects an exam the user picked: optionally tells the server it is the user's current exam, then loads its
 * questions through the account store. A failed load is reported as an exam content error; the callers show the
 * content error dialog with [resources] and [simpleDialogUtil].
 */
class ExamSelectionFlow(
    val accountManager: AccountManager,
    val examDataStore: ExamDataStore,
    val resources: Resources,
    val simpleDialogUtil: SimpleDialogUtil,
    val ioScheduler: Scheduler,
) {
    /**
     * With [updateCurrentExam] the server's current exam becomes [examMetadata] and its metadata is kept; with
     * [prefetch] the questions are loaded now, else only the selection is stored.
     */
    fun selectExam(examMetadata: ExamMetadata, updateCurrentExam: Boolean, prefetch: Boolean): Single<*> {
        val client = accountManager.remoteApiClient
        val current: Single<*> = if (updateCurrentExam) {
            client.callWithSession { _, token ->
                client.api.updateCurrentExam(
                    token, client.amplitudeSessionId(), client.amplitudeUserId(), UpdateCurrentExamRequest(examMetadata.objectId.orEmpty())
                ).toObservable()
            }.singleOrError().doOnSuccess { accountManager.userExamMetadata = it.result }
        } else {
            Single.just(Unit)
        }
        val load = if (prefetch) {
            current.flatMap { accountManager.selectExam(examMetadata) }
        } else {
            current.map { examDataStore.setSelectedExam(examMetadata) }
        }
        return load
            // The chosen exam's metadata file too, which the next start's session load prefers (BundleTask).
            .doOnSuccess { accountManager.fileStorage.writeToStorage(examMetadata, "ExamMetadata") }
            .doOnError { accountManager.analytics.logExamContentError("Failed to load exam content.", it) }
            .subscribeOn(ioScheduler)
    }
}
