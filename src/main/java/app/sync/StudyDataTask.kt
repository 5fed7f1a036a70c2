package app.sync

import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.response.KeywordDefinition
import Yb.k_2
import bc.i_2

class WriteQuestionsTask(val repository: AccountManager, val examMetadata: ExamMetadata) : i_2<k_2<Unit>> {
    override fun get(): k_2<Unit> {
        repository.fileStorage.readArrayFromStorage(Array<KeywordDefinition>::class, AccountManager.buildStorageKey(examMetadata.compositeKey, "Keywords"))
                .groupBy(KeywordDefinition::serial).apply {
                    repository.keywordDefinitions = this
                    repository.keywordsRelay.e(this)
                }

        return k_2.b(Unit)
    }
}

class MarkQuestionTask(val repository: AccountManager, private val question: Quiz) : i_2<k_2<Unit>> {
    override fun get(): k_2<Unit> {
        // Overwrites any earlier in-progress quiz; there is only one slot.
        repository.fileStorage.writeToStorage<Any>(question, "InProgressQuiz")
        return k_2.b(Unit)
    }
}

class BundleFetcher(private val appBundle: AppBundle?, val repository: AccountManager) : i_2<k_2<*>> {
    override fun get(): k_2<*> {
        // A bundle that is already known is passed on without a network fetch.
        return (if (appBundle == null) repository.fetchLatestBundle() else k_2.b(appBundle)).c(AccountFlatMapper(repository, 1))
    }
}
