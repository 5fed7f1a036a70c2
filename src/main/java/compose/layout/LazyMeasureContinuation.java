package compose.layout;

import app.coroutines.Continuation;
import app.coroutines.impl.BaseContinuation;
import app.foundation.MutationPriority;
import app.functions.DayOfWeekCallback;

/**
 * Continuation for LazyLayoutState.scroll; its fields keep the arguments across suspension.
 */
public final class LazyMeasureContinuation extends BaseContinuation {
    public MutationPriority animationSpec;
    public DayOfWeekCallback lambda;
    public Object result;
    public LazyLayoutState state;
    public int label;

    public final LazyLayoutState owner;

    public LazyMeasureContinuation(LazyLayoutState owner, Continuation completion) {
        this.owner = owner;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label so scroll treats this call as a resume, not a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.owner.scroll(null, null, this);
    }
}
