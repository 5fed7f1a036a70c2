/*
 * Keeps a value, an h_2 state and the resume result for z_2.collect. invokeSuspend sets the high
 * bit of label and returns whatever owner.collect yields when re-entered with this continuation.
 */
package app.flow;

import app.flow.h_2;
import app.flow.z_2;

public final class CollectLatestContinuation extends Fc.c_2 {
    public Object result;
    public int label;
    public Object value;
    public h_2 state;
    public final z_2 owner;

    public CollectLatestContinuation(z_2 owner, Dc.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
