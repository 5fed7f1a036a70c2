/*
 * Coroutine body that sends LaunchEvent(1, 5) on the owner's dispatcher channel when it runs.
 * create copies the captured owner, activity and bundle into a new instance bound to the given
 * continuation. invoke makes that copy and runs its body, so every invoke works on a fresh
 * instance.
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

public final class LaunchStepFive extends SuspendLambda implements Function1 {
    public final ImageView2 owner;
    public final Activity activity;
    public final Bundle bundle;

    public LaunchStepFive(ImageView2 owner, Activity activity, Bundle bundle, Continuation continuation) {
        // Arity 1 matches Function1, because the continuation is the only argument.
        super(1, continuation);
        this.owner = owner;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new LaunchStepFive(this.owner, this.activity, this.bundle, continuation);
    }

    @Override
    public final Object invoke(Object arg) {
        LaunchStepFive step = (LaunchStepFive)this.create((Continuation)arg);
        Unit unit = Unit.INSTANCE;
        // invoke ignores the value invokeSuspend returns and always reports Unit.
        step.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so no event is sent for it.
        ResultKt.throwOnFailure(result);
        this.owner.getDispatcher().getChannel().send(new LaunchEvent(1, 5));
        return Unit.INSTANCE;
    }
}
