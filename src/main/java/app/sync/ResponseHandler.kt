package app.sync

import app.rx.RxUtils
import app.util.ExamQuestionsProcessor
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.response.ActivateLicenseCodeResponse
import com.cyriro.android.api.response.ActivateLicenseCodeResponseData
import com.cyriro.android.api.response.GetBundleResponse
import com.cyriro.android.api.response.SubscribeWithGoogleReceiptResponse
import Yb.k_2
import bc.e_2
import bc.g_2
import jc.J_2

class LicenseCodeResponseMapper(private val repository: AccountManager) : e_2<ActivateLicenseCodeResponse, Unit> {
    override fun apply(response: ActivateLicenseCodeResponse): Unit {
        val enrolledSubscriptions = response.results.map(ActivateLicenseCodeResponseData::subscription)
        // distinct() keeps license activation from adding a subscription that is already enrolled.
        repository.enrolledKeys = (repository.enrolledKeys + enrolledSubscriptions).distinct()

        repository.fileStorage.writeArrayToStorage("Subscriptions", repository.enrolledKeys.toTypedArray())
    }

}

class EnrolledSubscriptionMapper(private val repository: AccountManager) : g_2<SubscribeWithGoogleReceiptResponse> {
    override fun accept(response: SubscribeWithGoogleReceiptResponse) {
        // Unlike license activation, this does not remove duplicates.
        val subscriptions = repository.enrolledKeys + response.result
        // Storage is written before memory is updated, so a write failure leaves the in-memory
        // list unchanged.
        repository.fileStorage.writeArrayToStorage("Subscriptions", subscriptions.toTypedArray())
        repository.enrolledKeys = subscriptions
    }
}

class ReferrerInfoMapper(val repository: AccountManager) : g_2<ReferralInfo> {
    override fun accept(response: ReferralInfo) {
        repository.referralInfo = response
        repository.referralInfoRelay.e(response)

        repository.fileStorage.writeToStorage<Any>(response, "ReferralInfo")
    }
}

class BundleMapper(val repository: AccountManager) : e_2<GetBundleResponse, AppBundle?> {
    override fun apply(bundleResponse: GetBundleResponse): AppBundle? {
        // With no results, the bundle is set to null and the relay is skipped, but the block below
        // still runs.
        return bundleResponse.results.firstOrNull().also { appBundle -> repository.appBundle = appBundle }?.also { appBundle -> repository.bundleRelay.e(appBundle) }.also { appBundle ->
            with(repository) {
                val selectedExam = examDataStore.selectedExam
                val fileStorage = fileStorage
                // The selected exam is replaced by the bundle's copy with the same composite key,
                // so its metadata stays current.
                selectedExam?.also { selectedExam ->
                    appBundle!!.findExam(selectedExam.compositeKey)?.also { selectedExam ->
                        examDataStore.setSelectedExam(selectedExam)
                        fileStorage.writeToStorage(selectedExam, "ExamMetadata")
                    }
                }
                fileStorage.writeToStorage(appBundle, "Bundle")
            }
        }
    }
}

class CachedContentLoader(private val repository: AccountManager) : e_2<Unit, k_2<*>> {
    override fun apply(unit: Unit): k_2<*> {
        return RxUtils.applySchedulers(J_2(2, CachedContentTask(repository)), repository.resultScheduler)
    }
}

class ExamContentObserver(private val repository: AccountManager) : g_2<Unit> {
    override fun accept(unit: Unit) {
        with(repository) {
            val selectedExam = examDataStore.selectedExam
            val examQuestions = examQuestions
            val objectId = selectedExam?.objectId
            // Nothing runs unless an exam, its questions and its object id are all present.
            if (selectedExam != null && examQuestions != null && objectId != null) {
                val keywordsTask = J_2(2, WriteQuestionsTask(this, selectedExam))
                val processor = ExamQuestionsProcessor(this, examQuestions, selectedExam, objectId, 12)
                // Both steps run on the background scheduler and results are observed on the
                // result scheduler; the subscription is not kept.
                RxUtils.applySchedulers(kc.g_2(keywordsTask, processor, 2).i(backgroundScheduler), resultScheduler)
                        .e(kc.h_2.a)
                        .f()
            }
        }
    }
}
