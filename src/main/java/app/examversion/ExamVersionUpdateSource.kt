package app.examversion

import app.sync.AccountManager
import io.reactivex.rxjava3.core.Observable

/**
 * Tells the exam settings screen whether the product bundle holds a newer version of the exam
 * being studied; read again after every sync.
 */
class ExamVersionUpdateSource(private val datastore: AccountManager) {
    val updates: Observable<Boolean> = datastore.updates
        .startWithItem(Unit)
        .map { newerVersionAvailable() }
        .distinctUntilChanged()

    fun newerVersionAvailable(): Boolean {
        val exam = datastore.examDataStore.selectedExam ?: return false
        val exams = datastore.appBundle?.exams ?: return false
        return exams.any {
            it.compositeKey.examGuid == exam.compositeKey.examGuid &&
                it.compositeKey.examVersion > exam.compositeKey.examVersion
        }
    }
}
