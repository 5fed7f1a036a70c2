/*
 * Holds a je.x_2 flow state, a y0_2 stage and the resume result for y0_2.a. invokeSuspend sets the
 * high bit of label and returns what owner.a(this) produces.
 */
package app.flow;

import app.flow.y0_2;

public final class FlowCollectContinuation extends Fc.c_2 {
    public je.x_2 flowState;
    public y0_2 stage;
    public Object result;
    public int label;
    public final y0_2 owner;

    public FlowCollectContinuation(y0_2 owner, Fc.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(this);
    }
}
