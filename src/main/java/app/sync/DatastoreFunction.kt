package app.sync

import com.cyriro.android.api.common.AppBundle
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function

/**
 * An Rx function over the datastore, picked by [kind]. 3: the app bundle it holds, or nothing
 * when none has been loaded.
 */
class DatastoreFunction(val datastore: AccountManager, val kind: Int) : Function<Any, Maybe<AppBundle>> {
    override fun apply(value: Any): Maybe<AppBundle> = when (kind) {
        else -> Maybe.fromCallable { datastore.appBundle }
    }
}
