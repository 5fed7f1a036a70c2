package ui.action;

import app.core.Unit;
import app.coroutines.Continuation;
import app.coroutines.impl.SuspendBlock;
import app.coroutines.intrinsics.CoroutineState;
import app.functions.DayOfWeekCallback;
import app.input.PointerScope;
import app.ui.util.ButtonUtils;

/**
 * Suspend block with no suspension points: it only checks the incoming result and finishes.
 */
public final class SuspendLambda extends SuspendBlock implements DayOfWeekCallback {
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each invocation gets a new instance with arity 2, so no state carries over between
        // calls.
        return new SuspendLambda(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // The first argument must be a PointerScope and the second a Continuation.
        SuspendLambda lambda = (SuspendLambda) create((PointerScope) obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
        // An exception carried in the resumed result is surfaced here.
        ButtonUtils.checkResult(obj);
        return Unit.INSTANCE;
    }

    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
