/*
 * Resumable state for a suspend call into w_2.d. invokeSuspend saves the resumed value, sets the
 * high bit of label and re-enters w_2.d, passing itself.
 */
package app.flow;

import app.flow.w_2;

public final class CatchContinuation extends Fc.c_2 {
    public Throwable error;
    public Object result;
    public int label;

    public CatchContinuation(Dc.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return w_2.d(null, null, null, this);
    }
}
