/*
 * Coroutine body that, when run, sends a DispatchLambda built from 27 and the captured activity on
 * the owner's dispatcher channel. The other steps send a LaunchEvent, but this one passes the
 * activity itself. create rebinds owner and activity to a new continuation, and invoke runs that
 * new copy.
 */
package app.exam.launch;

import android.app.Activity;

import app.contextmenu.DispatchLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class LaunchStepSix extends SuspendLambda implements Function1 {
    public final ImageView2 owner;
    public final Activity activity;

    public LaunchStepSix(ImageView2 owner, Activity activity, Continuation continuation) {
        // Arity 1 matches Function1, whose one argument is the continuation.
        super(1, continuation);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new LaunchStepSix(this.owner, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object arg) {
        LaunchStepSix step = (LaunchStepSix)this.create((Continuation)arg);
        Unit unit = Unit.INSTANCE;
        // The value invokeSuspend returns is ignored, and Unit is returned.
        step.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result, so no DispatchLambda is sent.
        ResultKt.throwOnFailure(result);
        this.owner.getDispatcher().getChannel().send(new DispatchLambda(27, this.activity));
        return Unit.INSTANCE;
    }
}
