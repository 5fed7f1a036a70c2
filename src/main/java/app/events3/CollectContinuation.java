/*
 * Coroutine continuation: when resumed it stores the result, sets the sign bit of resultLabel,
 * then calls emit on the held collector with a null value, passing itself as the continuation.
 */
package app.events3;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public Object result;

    public int resultLabel;

    public final FlowCollector collector;

    public CollectContinuation(FlowCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits unchanged.
        this.resultLabel |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
