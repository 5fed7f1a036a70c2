/*
 * Wraps a CacheFiles store as a suspend lambda that runs process(), leaving the given scope
 * unused.
 */
package app.storage

import kotlinx.coroutines.CoroutineScope

class StoreSuspendContinuation(private val store: CacheFiles) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.process()
    }
}
