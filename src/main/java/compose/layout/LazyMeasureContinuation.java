/*
 * Continuation that resumes LazyLayoutState.scroll(). invokeSuspend records the resumed value in
 * result and sets the top bit of label. It then calls scroll() again with null priority, a null
 * block and this continuation, and returns scroll()'s result. owner is fixed at construction, and
 * the completion goes to ContinuationImpl.
 */
package compose.layout;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.compose.foundation.MutatePriority;
import kotlin.jvm.functions.Function2;

public final class LazyMeasureContinuation extends ContinuationImpl {
    public MutatePriority animationSpec;
    public Function2 lambda;
    public Object result;
    public LazyLayoutState state;
    public int label;

    public final LazyLayoutState owner;

    public LazyMeasureContinuation(LazyLayoutState owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.scroll(null, null, this);
    }
}
