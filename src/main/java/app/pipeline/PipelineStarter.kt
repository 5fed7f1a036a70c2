/*
 * When invoked, this flushes the owner's identifyInterceptor first, then offers
 * WriteQueueMessage(2, null) to the owner's pipeline queue.
 */
package app.pipeline

import app.writequeue.WriteQueueMessage

class PipelineStarter(
        private val owner: ReminderStatus
) {
    suspend operator fun invoke(scope: ScopeHandle) {
        owner.identifyInterceptor.flushIntercepted()
        owner.pipeline.queue.offer(WriteQueueMessage(2, null))
    }
}
