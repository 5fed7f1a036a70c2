package app.events

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that runs [block] in the receiving scope; [variant] tells its call sites apart. */
class SuspendingAction(
        private val block: suspend (CoroutineScope) -> Any?,
        val variant: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The block's result is discarded so the body fits a Unit-returning coroutine type.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        block(scope)
    }
}
