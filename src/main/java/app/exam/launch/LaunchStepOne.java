/*
 * Coroutine body that sends LaunchEvent(1, 1) through the owner's dispatcher channel when it runs.
 * create keeps the same owner, activity and bundle but attaches them to the continuation it is
 * given. invoke calls create with its argument and then runs the new instance's body with Unit.
 */
package app.exam.launch;

import android.app.Activity;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class LaunchStepOne extends SuspendLambda implements Function1 {
    public final ImageView2 owner;
    public final Activity activity;
    public final Bundle bundle;

    public LaunchStepOne(ImageView2 owner, Activity activity, Bundle bundle, Continuation continuation) {
        // The arity is 1 because Function1 passes only the continuation.
        super(1, continuation);
        this.owner = owner;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new LaunchStepOne(this.owner, this.activity, this.bundle, continuation);
    }

    @Override
    public final Object invoke(Object arg) {
        LaunchStepOne step = (LaunchStepOne)this.create((Continuation)arg);
        Unit unit = Unit.INSTANCE;
        // The value invokeSuspend returns is dropped, and invoke always answers Unit.
        step.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the result holds a failure it is thrown here, and the event is skipped.
        ResultKt.throwOnFailure(result);
        this.owner.getDispatcher().getChannel().send(new LaunchEvent(1, 1));
        return Unit.INSTANCE;
    }
}
