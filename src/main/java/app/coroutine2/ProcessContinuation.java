/*
 * Suspension frame for StudyRemindersResult.process. Unlike its sibling frames, its outer
 * reference is the StudyRemindersResult itself rather than a Callbacks. On resumption it stores
 * the value, marks itself resuming and calls process on that outer object.
 */
package app.coroutine2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import reminders.StudyRemindersResult;

public final class ProcessContinuation extends ContinuationImpl {
    public StudyRemindersResult request;
    public Callbacks host;
    public Object result;
    public final StudyRemindersResult outer;
    public int label;

    public ProcessContinuation(StudyRemindersResult ralsaRoResult, ContinuationImpl continuation) {
        super(continuation);
        this.outer = ralsaRoResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.process(null, this);
    }
}
