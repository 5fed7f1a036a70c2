/*
 * Carries the locals of v0_2.collect across a suspension: the collector, the flow, a mutex, the
 * previous value and a SingleUseSlot. invokeSuspend saves the resumed value, sets the high bit of
 * label, re-enters owner.collect with itself and then returns COROUTINE_SUSPENDED.
 */
package app.flow;

import app.flow.h_2;
import app.flow.v0_2;

public final class CollectContinuation extends Fc.c_2 {
    public h_2 collector;
    public v0_2 flow;
    public fe.b0_2 mutex;
    public Object previous;
    public SingleUseSlot slot;
    public Object result;
    public int label;
    public final v0_2 owner;

    public CollectContinuation(v0_2 owner, Dc.d_2 completion) {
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
