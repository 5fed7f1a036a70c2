/*
 * Continuation that resumes ProcessOwner.execute. invokeSuspend stores the resumed value in
 * result, sets the top bit of label, calls execute again with null and this continuation, and
 * returns whatever execute returns.
 */
package app.process;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public Object state;
    public int label;
    public final ProcessOwner owner;

    public SuspendContinuation(ProcessOwner processOwner, ContinuationImpl baseContinuation) {
        super(baseContinuation);
        this.owner = processOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
