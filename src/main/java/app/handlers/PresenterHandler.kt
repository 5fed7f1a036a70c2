package app.handlers

import app.common.ExamUpdateDialogHandler
import app.sync.AutoUpdateAvailable
import app.sync.ExamVersionDiscontinued
import app.sync.ExamVersionDiscontinuing
import app.sync.MajorUpdateAvailable
import app.sync.MinorUpdateAvailable
import app.sync.MustUpgrade
import app.ui.AccountDeletionPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * An Rx callback of the launch model, picked by [kind]. 3: acts on the update state; a minor
 * version without messaging is loaded at once, without asking, one with messaging after its dialog; a discontinued or discontinuing
 * exam, a new major version and an app too old for the bundle get their dialogs.
 */
class PresenterHandler(val kind: Int, val model: AccountDeletionPresenter) : Consumer<Any> {
    override fun accept(state: Any) {
        when (kind) {
            else -> when (state) {
                is AutoUpdateAvailable -> model.updateCheckUtil.fetchExamContent(state.examMetadata, error = {})
                is ExamVersionDiscontinued -> ExamUpdateDialogHandler(model.updateCheckUtil, state.currentExam, 1).invoke(state.currentExam)
                is ExamVersionDiscontinuing -> ExamUpdateDialogHandler(model.updateCheckUtil, state.currentExam, 1).invoke(state.currentExam)
                MustUpgrade -> model.updateCheckUtil.updateCheckDialogUtil.showAppUpdateDialog(model.datastore.appBundle?.android?.appStoreUri)
                is MinorUpdateAvailable -> model.updateCheckUtil.updateCheckDialogUtil.showMinorUpdateDialog(state.examMetadata, state.minorVersionMessaging.count) {
                    model.updateCheckUtil.fetchExamContent(state.examMetadata, error = {})
                }
                is MajorUpdateAvailable -> ExamUpdateDialogHandler(model.updateCheckUtil, state.nextMajorVersion, 2).invoke(state.nextMajorVersion)
            }
        }
    }
}
