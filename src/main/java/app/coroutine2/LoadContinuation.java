/*
 * Carries the state of the static Callbacks.load across suspension: the host, time state, loader,
 * request, cache, target, a saved value, a saved int and the step label. When resumed, it records
 * the result and calls load again with this object as the continuation.
 */
package app.coroutine2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import loading.Loader;
import loading.Target;
import requests.Cache;
import requests.Request;
import timing.LocalTimeState;

public final class LoadContinuation extends ContinuationImpl {
    public Callbacks host;
    public LocalTimeState timeState;
    public Loader loader;
    public Request request;
    public Object value;
    public Cache source;
    public Target target;
    public int savedInt;
    public Object result;
    public int label;
    public final Callbacks outer;

    public LoadContinuation(Callbacks callbacks, ContinuationImpl continuation) {
        super(continuation);
        this.outer = callbacks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // All six data arguments are null; the state needed to continue is in this object's
        // fields, and outer is passed as the receiver.
        return Callbacks.load(this.outer, null, null, null, null, null, null, this);
    }
}
