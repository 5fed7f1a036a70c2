/*
 * Holds the suspended state of Callbacks.dispatch: the saved host and request, the latest resume
 * value and a label. On resumption it stores the incoming value and re-enters dispatch, passing
 * itself as the continuation.
 */
package app.coroutine2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import reminders.StudyRemindersResult;

public final class DispatchContinuation extends ContinuationImpl {
    public Callbacks host;
    public StudyRemindersResult request;
    public Object result;
    public final Callbacks outer;
    public int label;

    public DispatchContinuation(Callbacks callbacks, ContinuationImpl continuation) {
        super(continuation);
        this.outer = callbacks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this frame as resuming, following the Kotlin suspend
        // state-machine convention; the rest of label keeps the step index.
        this.label |= Integer.MIN_VALUE;
        return this.outer.dispatch(null, this);
    }
}
