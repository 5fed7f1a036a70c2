/*
 * Runs one of three coroutine jobs, chosen by kind. Kind 0 drains a Debouncer's sink and runs each
 * queued action. Kind 1 is a one-shot timer that sends a FLUSH message into a FlowHolder's items
 * channel after 10 s. Any other kind is the loop that reads that channel and writes events. The
 * loop starts kind-1 timers through the dispatcher, and a FlowHolder's counter and flushing flag
 * are shared across these jobs.
 */
package app.events

import kotlinx.coroutines.CoroutineScope as ScopeHandle
import app.coroutines.ScopeUtils
import app.ui.util.StackTraces
import kotlinx.coroutines.delay

class EventFlusher(
    private val kind: Int,
    private val owner: Any,
    private val value: Any?
) {
    private suspend fun runDebouncer(debouncer: Debouncer) {
        val iterator = debouncer.sink.iterator()
        while (iterator.hasNext()) {
            val action = iterator.next() as () -> Any?
            try {
                action.invoke()
                // The pause follows the action inside the try, so an action that throws skips the
                // 100 ms spacing before the next one.
                delay(100L)
            } catch (t: Throwable) {
                val w = debouncer.logger.writer
                if (w != null && debouncer.logger.isEnabled(4)) {
                    w.write("Debouncer error")
                    w.write(StackTraces.render(t))
                }
            }
        }
    }

    private suspend fun runFlushTimer(flowHolder: FlowHolder, scope: ScopeHandle) {
        if (!ScopeUtils.isActive(scope)) return
        if (!flowHolder.enabled) return
        // The flag makes extra timer launches return at once while one timer is already waiting.
        if (flowHolder.flushing) return
        flowHolder.flushing = true
        delay(10000L)
        flowHolder.items.trySend(PipelineMessage(MessageKind.FLUSH, null))
        flowHolder.flushing = false
    }

    private suspend fun runFlushLoop(flowHolder: FlowHolder) {
        val iterator = flowHolder.items.iterator()
        while (iterator.hasNext()) {
            val message = iterator.next() as PipelineMessage
            // FLUSH messages skip both writing and counting, so they go straight to the reset
            // below.
            val isFlush = message.kind === MessageKind.FLUSH
            if (!isFlush) {
                val event = message.event
                if (event != null) {
                    try {
                        flowHolder.writer.write(event)
                    } catch (e: Exception) {
                        flowHolder.logWriter.write("Error writing event to pipeline. Error: ${e.message}")
                    }
                }
            }
            if (!isFlush) {
                val count = flowHolder.counter.incrementAndGet()
                val configured = flowHolder.batchDivisor.get()
                // A quotient of zero falls back to a batch size of 1.
                val batchSize = (100_000 / configured).takeIf { it != 0 } ?: 1
                // Below the batch size, a timer is launched and the reset is skipped; reaching it
                // falls through and resets at once.
                if (count < batchSize) {
                    flowHolder.dispatcher.launch { scope -> EventFlusher(1, flowHolder, scope).process() }
                    continue
                }
            }
            // The reset restarts the count for the next batch after a FLUSH or a full batch.
            flowHolder.counter.set(0)
            flowHolder.uploadLog.log("#!upload")
        }
    }

    suspend fun process() {
        when (kind) {
            0 -> runDebouncer(owner as Debouncer)
            1 -> runFlushTimer(owner as FlowHolder, this.value as ScopeHandle)
            else -> runFlushLoop(owner as FlowHolder)
        }
    }
}
