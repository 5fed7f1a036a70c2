package app.events

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The coroutine scope and single-threaded dispatchers used by [NorlaVo].
 *
 * A third single-thread executor is created and wrapped as a dispatcher, but it is neither kept
 * nor used.
 */
class NorlaVoDispatchers {
    /**
     * With SupervisorJob, a failing task does not cancel the scope or other tasks.
     */
    val scope = CoroutineScope(SupervisorJob())
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val secondaryDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    init {
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    fun launchTask(block: suspend CoroutineScope.() -> Unit) {
        // Tasks run one at a time on secondaryDispatcher, in launch order.
        scope.launch(secondaryDispatcher) { block() }
    }
}
