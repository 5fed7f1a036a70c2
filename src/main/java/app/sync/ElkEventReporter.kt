package app.sync

import com.cyriro.android.api.common.ElkEvent
import com.cyriro.android.api.common.ElkLabels

/**
 * Sends the app's log events (ELK) to the server, labelled with the selected exam and the app bundle. A failed
 * send is dropped: logging never interrupts the user.
 */
class ElkEventReporter(private val accountManager: AccountManager) {
    fun buildLabels(): ElkLabels =
        ElkLabels(examName = accountManager.examDataStore.selectedExam?.name, bundleName = accountManager.appBundle?.name)

    fun sendEvent(event: ElkEvent) {
        accountManager.remoteApiClient.api.sendElkEvent(event)
            .subscribeOn(accountManager.ioScheduler)
            .onErrorComplete()
            .subscribe()
            .also { accountManager.disposables.add(it) }
    }
}

/** The ELK client under the name `analytics.ElkApiHolder` gives it. */
typealias ElkClientHolder = ElkEventReporter
