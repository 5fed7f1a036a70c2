/*
 * Suspend lambda on a PointerInputScope that does no work. invoke() creates a fresh instance with
 * arity 2 and the given completion, runs its body once with Unit, and returns Unit.
 * invokeSuspend() only rethrows a failure carried in its argument through ResultKt.checkResult,
 * then returns Unit, so it never suspends.
 */
package ui.action;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutines.impl.SuspendBlock;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.ResultKt;

public final class SuspendLambda extends SuspendBlock implements Function2 {
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SuspendLambda(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // The first argument must be a PointerInputScope and the second a Continuation.
        SuspendLambda lambda = (SuspendLambda) create((PointerInputScope) obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.checkResult(obj);
        return Unit.INSTANCE;
    }

    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
