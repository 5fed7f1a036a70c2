package app.network.image;

import coroutines.Continuation;
import flows.ValueCollector;
import suspending.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final ValueCollector collector;
    public int label;
    public Object result;

    public EmitContinuation(ValueCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override // suspending.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
