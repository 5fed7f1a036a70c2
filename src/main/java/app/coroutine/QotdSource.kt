package app.coroutine

import app.sync.AccountManager
import com.cyriro.android.api.common.Question
import io.reactivex.rxjava3.core.Observable

/**
 * Question of the day source handed to the view models that show or start the question of the day;
 * it reads the account's synced data from [datastore].
 */
class QotdSource(val datastore: AccountManager) {
    /**
     * Today's question now and after each sync: the first of the synced questions of the day (the sync fetches
     * them from today on); nothing while there are none.
     */
    val updates: Observable<Question>
        get() = datastore.updates.startWithItem(Unit)
            .filter { datastore.qotdQuestions.isNotEmpty() }
            .map { datastore.qotdQuestions.first() }
}
