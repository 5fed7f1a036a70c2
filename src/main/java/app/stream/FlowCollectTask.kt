/*
 * Collects the source flow into a ForwardingCollector that wraps a CollectorLambda and a new
 * reference holder created for each call.
 */
package app.stream

import app.process.CollectorLambda
import app.ui.binding.AppDeps
import kotlin.jvm.internal.Ref

class FlowCollectTask(
    private val flow: SourceFlow,
    private val deps: AppDeps,
) {
    suspend operator fun invoke() {
        flow.collect(collector = ForwardingCollector(CollectorLambda(6, deps), Ref.ObjectRef<Any?>()))
    }
}
