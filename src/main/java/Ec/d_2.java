/*
 * A restricted continuation whose invokeSuspend rethrows a failed result and otherwise returns the
 * result unchanged.
 */
package Ec;

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

public final class d_2 extends RestrictedContinuationImpl {
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        return obj;
    }

    public d_2(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
