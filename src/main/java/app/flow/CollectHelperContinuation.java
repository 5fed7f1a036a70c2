/*
 * Resumable state for A0_2.collect, holding only the resume result and label. invokeSuspend
 * records the resumed value, sets the high bit of label, re-enters owner.collect with itself and
 * then returns COROUTINE_SUSPENDED.
 */
package app.flow;

import app.flow.A0_2;

public final class CollectHelperContinuation extends Fc.c_2 {
    public Object result;
    public int label;
    public final A0_2 owner;

    public CollectHelperContinuation(A0_2 owner, Dc.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        this.owner.collect(null, this);
        return Ec.a_2.COROUTINE_SUSPENDED;
    }
}
