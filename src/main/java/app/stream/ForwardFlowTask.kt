/*
 * Collects the held flow with a CollectorLambda built from the send channel, suspending until
 * collection finishes.
 */
package app.stream

import app.process.CollectorLambda
import kotlinx.coroutines.channels.SendChannel

class ForwardFlowTask(
    private val source: FlowHolder,
    private val collector: SendChannel<Item>,
) {
    suspend operator fun invoke() {
        source.flow.collect(collector = CollectorLambda(9, collector))
    }
}
