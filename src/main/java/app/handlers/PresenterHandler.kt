package app.handlers

import app.sync.AutoUpdateAvailable
import app.ui.AccountDeletionPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * An Rx callback of the launch model, picked by [kind]. 3: acts on the update state; a minor
 * version without messaging is loaded at once, without asking.
 */
class PresenterHandler(val kind: Int, val model: AccountDeletionPresenter) : Consumer<Any> {
    override fun accept(state: Any) {
        when (kind) {
            else -> if (state is AutoUpdateAvailable) {
                model.updateCheckUtil.fetchExamContent(state.examMetadata, error = {})
            }
        }
    }
}
