package app.sync

import com.cyriro.android.api.common.AppBundle
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function

/**
 * An Rx function over the datastore, picked by [kind]. 3: the latest app bundle, fetched (the
 * update checks read it, not the one cached from an earlier start).
 */
class DatastoreFunction(val datastore: AccountManager, val kind: Int) : Function<Any, Maybe<AppBundle>> {
    override fun apply(value: Any): Maybe<AppBundle> = when (kind) {
        else -> datastore.fetchLatestBundle().toMaybe()
    }
}
