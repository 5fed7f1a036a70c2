/*
 * Applies server responses to the shared AccountManager. Each mapper sets the repository field or
 * subscriptions, publishes to the matching relay where one exists, and writes the value to file
 * storage under the key the cached-content tasks read. Two more entry points start cached content
 * loading and the processing of exam questions on the repository's IO scheduler.
 */
package app.sync

import app.util.ExamQuestionsProcessor
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.response.ActivateLicenseCodeResponse
import com.cyriro.android.api.response.ActivateLicenseCodeResponseData
import com.cyriro.android.api.response.GetBundleResponse
import com.cyriro.android.api.response.SubscribeWithGoogleReceiptResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class LicenseCodeResponseMapper(private val repository: AccountManager) : Function<ActivateLicenseCodeResponse, Unit> {
    override fun apply(response: ActivateLicenseCodeResponse): Unit {
        // Merges the activated subscriptions with the existing ones, and distinct drops entries
        // that are equal.
        val enrolledSubscriptions = response.results.map(ActivateLicenseCodeResponseData::subscription)
        repository.updateSubscriptions((repository.subscriptions + enrolledSubscriptions).distinct())

        // The file is written from repository.subscriptions as it reads after the update.
        repository.fileStorage.writeArrayToStorage("Subscriptions", repository.subscriptions.toTypedArray())
    }

}

class EnrolledSubscriptionMapper(private val repository: AccountManager) : Consumer<SubscribeWithGoogleReceiptResponse> {
    override fun accept(response: SubscribeWithGoogleReceiptResponse) {
        // Appends the receipt's result without removing duplicates, and writes the file before the
        // repository is updated.
        val subscriptions = repository.subscriptions + response.result
        repository.fileStorage.writeArrayToStorage("Subscriptions", subscriptions.toTypedArray())
        repository.updateSubscriptions(subscriptions)
    }
}

class ReferrerInfoMapper(val repository: AccountManager) : Consumer<ReferralInfo> {
    override fun accept(response: ReferralInfo) {
        repository.referralInfo = response
        repository.referralInfoRelay.onNext(response)

        // Written under "ReferralInfo", the fixed key CachedContentTask reads back.
        repository.fileStorage.writeToStorage<Any>(response, "ReferralInfo")
    }
}

class BundleMapper(val repository: AccountManager) : Function<GetBundleResponse, AppBundle> {
    override fun apply(bundleResponse: GetBundleResponse): AppBundle {
        // Only the first bundle in the response is used. The relay fires only for a non-null
        // bundle, but both !! assertions and the final one throw when the response has no results,
        // and that fails the mapping.
        return bundleResponse.results.firstOrNull().also { appBundle -> repository.appBundle = appBundle }?.also { appBundle -> repository.bundleRelay.onNext(appBundle) }.also { appBundle ->
            with(repository) {
                val selectedExam = examDataStore.selectedExam
                val fileStorage = fileStorage
                // If the bundle contains the selected exam's composite key, its metadata replaces
                // the selected exam and is cached under "ExamMetadata", the file BundleTask checks
                // first.
                selectedExam?.also { selectedExam ->
                    appBundle!!.findExam(selectedExam.compositeKey)?.also { selectedExam ->
                        examDataStore.setSelectedExam(selectedExam)
                        fileStorage.writeToStorage(selectedExam, "ExamMetadata")
                    }
                }
                fileStorage.writeToStorage(appBundle!!, "Bundle")
            }
        }!!
    }
}

class CachedContentLoader(private val repository: AccountManager) : Function<Unit, Single<*>> {
    override fun apply(unit: Unit): Single<*> {
        // Deferring builds and runs CachedContentTask on the IO scheduler for each subscription.
        return Single.defer(CachedContentTask(repository)).subscribeOn(repository.ioScheduler)
    }
}

class ExamContentObserver(private val repository: AccountManager) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        with(repository) {
            val selectedExam = examDataStore.selectedExam
            val examQuestions = examQuestions
            val objectId = selectedExam?.objectId
            if (selectedExam != null && examQuestions != null && objectId != null) {
                // The keywords file is read only for an exam synced on this device before; on its first choice they
                // are only fetched (and written).
                val keywordsTask = if (examDataStore.hasSynced(selectedExam.compositeKey)) Single.defer(WriteQuestionsTask(this, selectedExam)) else Single.just(Unit)
                val processor = ExamQuestionsProcessor(this, examQuestions, selectedExam, objectId, 12)
                // Fire-and-forget: an error reading keywords becomes Unit, so the processor still
                // runs. Any later error is dropped, and the subscription is not kept.
                keywordsTask.onErrorReturnItem(Unit).flatMap(processor).subscribeOn(ioScheduler)
                        .ignoreElement().onErrorComplete()
                        .subscribe()
            }
        }
    }
}
