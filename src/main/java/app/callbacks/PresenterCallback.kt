package app.callbacks

import app.ui.AccountDeletionPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * An Rx callback of a launch presenter, picked by [kind]. 5: the launch model has settled (its
 * first datastore update came and two seconds passed) and says so on its state.
 */
class PresenterCallback(val kind: Int, val presenter: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            else -> (presenter as AccountDeletionPresenter).stateSubject.onNext(Unit)
        }
    }
}
