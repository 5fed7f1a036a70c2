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
     * [prefetch] the questions and the user's data of the exam are loaded now, else only the selection is stored.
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
            // As at the session load (ManagerAction 5): the chosen exam's cached data and keyword definitions, then
            // the subscriptions and the exam's account data sync (a failure is logged there), then the question map.
            current.flatMap { accountManager.selectExam(examMetadata) }
                .flatMap { CachedContentLoader(accountManager).apply(Unit) }
                .doOnSuccess { ExamContentObserver(accountManager).accept(Unit) }
                .flatMap { accountManager.fetchSubscriptions().map { }.onErrorReturnItem(Unit) }
                .doOnSuccess { accountManager.reloadData() }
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
