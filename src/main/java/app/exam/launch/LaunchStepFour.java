/*
 * Coroutine body that, when run, puts LaunchEvent(1, 4) on the owner's dispatcher channel. create
 * binds copies of owner and activity to a new continuation. invoke builds such a copy and runs it
 * immediately with Unit.
 */
package app.exam.launch;

import android.app.Activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class LaunchStepFour extends SuspendLambda implements Function1 {
    public final ImageView2 owner;
    public final Activity activity;

    public LaunchStepFour(ImageView2 owner, Activity activity, Continuation continuation) {
        // Arity 1, matching Function1, whose one argument is the continuation.
        super(1, continuation);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new LaunchStepFour(this.owner, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object arg) {
        LaunchStepFour step = (LaunchStepFour)this.create((Continuation)arg);
        Unit unit = Unit.INSTANCE;
        // Whatever invokeSuspend returns is discarded, and invoke yields Unit.
        step.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before the event is sent.
        ResultKt.throwOnFailure(result);
        this.owner.getDispatcher().getChannel().send(new LaunchEvent(1, 4));
        return Unit.INSTANCE;
    }
}
