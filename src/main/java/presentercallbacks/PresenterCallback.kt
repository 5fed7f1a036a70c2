package presentercallbacks

import android.content.Intent
import app.sync.ParseErrorType
import app.ui.ReauthReceiver
import com.cyriro.android.launch.LaunchActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * An Rx callback of the launch presenter (ReauthReceiver), picked by [kind].
 * 6: an auth event of the API client; an invalid session is handled as a "reauth" broadcast.
 * 7: the stored session has loaded; the datastore's data is there, so it counts as an update.
 */
class PresenterCallback(val kind: Int, val presenter: ReauthReceiver) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            6 -> if (value == ParseErrorType.INVALID_SESSION_TOKEN) {
                presenter.onReceive(presenter.view as LaunchActivity, Intent("reauth"))
            }
            else -> presenter.model.datastore.syncRelay.onNext(Unit)
        }
    }
}
