/*
 * A continuation tied to the given coroutine context; resuming it rethrows a failed result or
 * returns the value unchanged.
 */
package Ec;

import kotlin.coroutines.CoroutineContext;

public final class e_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        return obj;
    }

    public e_2(kotlin.coroutines.Continuation completion, CoroutineContext body) {
        super(completion, body);
    }
}
