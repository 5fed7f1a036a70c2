/*
 * Continuation that lets ReminderRowState.collect suspend and resume. Its public fields carry
 * collect's working values across a suspension, and invokeSuspend stores the resumed result and
 * calls collect again with itself.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;
import flow.CollectorState;

/** Coroutine continuation capturing suspension state for {@link ReminderRowState#collect}. */
public final class SuspendStateContinuation extends ContinuationImpl {

    /**
     * Reference to the enclosing state holder.
     */
    public final ReminderRowState owner;
    public Object result;
    public int stateBits;
    public LocalTimeState pendingCall;
    public ReminderRowState delegate;
    public Callbacks sharedFlow;
    public FlowCollector flowCollector;
    public CollectorState flowState;

    public SuspendStateContinuation(ReminderRowState owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and leaves the lower bits as they were, then re-enters collect
        // with null and 0 in place of its first two arguments.
        this.stateBits |= Integer.MIN_VALUE;
        return owner.collect(null, 0, this);
    }
}
