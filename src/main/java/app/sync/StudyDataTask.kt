/*
 * Small study-data tasks: load an exam's keyword definitions into the repository, save the quiz in
 * progress, and get a bundle into the first sync step.
 */
package app.sync

import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.response.KeywordDefinition
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier

class WriteQuestionsTask(val repository: AccountManager, val examMetadata: ExamMetadata) : Supplier<Single<Unit>> {
    override fun get(): Single<Unit> {
        // Definitions are grouped by serial, and one serial can have several. A failed read throws
        // out of get, which Single.defer turns into an error.
        repository.fileStorage.readArrayFromStorage(Array<KeywordDefinition>::class, AccountManager.buildStorageKey(examMetadata.compositeKey, "Keywords"))
                .groupBy(KeywordDefinition::serial).apply {
                    repository.keywordDefinitions = this
                    repository.keywordsRelay.onNext(this)
                }

        return Single.just(Unit)
    }
}

class MarkQuestionTask(val repository: AccountManager, private val question: Quiz) : Supplier<Single<Unit>> {
    override fun get(): Single<Unit> {
        // Stored under "InProgressQuiz", the key that CachedDataTask reads and whose file
        // DeleteQuizTask removes.
        repository.fileStorage.writeToStorage<Any>(question, "InProgressQuiz")
        return Single.just(Unit)
    }
}

class BundleFetcher(private val appBundle: AppBundle?, val repository: AccountManager) : Supplier<Single<*>> {
    override fun get(): Single<*> {
        // A cached bundle is used as is. Only a null bundle fetches the latest one before sync
        // step 1.
        return (if (appBundle == null) repository.fetchLatestBundle() else Single.just(appBundle)).map(ExamSyncStep(repository, 1))
    }
}
