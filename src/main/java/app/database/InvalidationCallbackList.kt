package app.database

import android.os.IInterface
import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

/**
 * A [RemoteCallbackList] that drops a client's entry from the service when the process
 * holding its callback dies.
 */
class InvalidationCallbackList(
        val service: MultiInstanceInvalidationService
) : RemoteCallbackList<IMultiInstanceInvalidationCallback>() {
    override fun onCallbackDied(
            callback: IMultiInstanceInvalidationCallback,
            cookie: Any
    ) {
        service.C.remove(cookie as Int)
    }
}
