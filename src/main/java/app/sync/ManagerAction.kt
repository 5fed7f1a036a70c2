package app.sync

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier

/**
 * A deferred load step of the account store, picked by [kind].
 * 1: the account data sync of the selected exam (user data and questions of the day, [ExamQuestionsTask]);
 *    with no exam selected yet (a new user) there is nothing to sync: choosing the exam ([ExamSelectionFlow]) syncs it.
 * 5: the stored exam and its cached data after the user is known (at log-in and at session load): the stored
 *    selection or the bundle's copy of it ([BundleTask]), its questions, the per-exam cache files, then the
 *    user's product, referral, subscription and sync steps ([AccountManager.hasAccess]).
 */
class ManagerAction(val kind: Int, val manager: AccountManager) : Supplier<Single<*>> {
    override fun get(): Single<*> = when (kind) {
        1 -> if (manager.examDataStore.selectedExam == null) Single.just(Unit) else ExamQuestionsTask(manager).get()
        else -> Single.defer(BundleTask(manager))
            .flatMap { LoginSyncHandler(manager, 1).apply(it) as Single<*> }
            .map { Unit }
            .flatMap(CachedContentLoader(manager))
            .doOnSuccess { ExamContentObserver(manager).accept(Unit) }
            // The cache just replaced the store's data, so a sync done before in this process (deletionPending) no
            // longer counts: the selected exam's user data is fetched again, what changed since the last sync.
            .flatMap { manager.deletionPending = false; manager.hasAccess() }
    }
}
