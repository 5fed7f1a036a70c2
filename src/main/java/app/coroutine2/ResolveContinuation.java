/*
 * Suspension frame for Callbacks.resolve, saving the loader, request, cache, target and two
 * intermediate values between steps. Its step counter is named flags here rather than label, but
 * it is used the same way: the sign bit is set and resolve is called again with this frame.
 */
package app.coroutine2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import loading.Loader;
import loading.Target;
import requests.Cache;
import requests.Request;

public final class ResolveContinuation extends ContinuationImpl {
    public Callbacks host;
    public Loader loader;
    public Request request;
    public Object value;
    public Cache cache;
    public Target target;
    public int savedInt;
    public Object result;
    public int flags;
    public final Callbacks outer;

    public ResolveContinuation(Callbacks callbacks, ContinuationImpl continuation) {
        super(continuation);
        this.outer = callbacks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        // Five nulls fill resolve's data parameters; the fields saved above carry the state on
        // resumption.
        return this.outer.resolve(null, null, null, null, null, this);
    }
}
