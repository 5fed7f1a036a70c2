/*
 * Coroutine body that sends LaunchEvent(1, 6) on the owner's dispatcher channel when it runs.
 * create copies owner and activity into a new instance for the given continuation. invoke creates
 * that instance and runs its body straight away, so each call starts from fresh state.
 */
package app.exam.launch;

import android.app.Activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class LaunchStepSeven extends SuspendLambda implements Function1 {
    public final ImageView2 owner;
    public final Activity activity;

    public LaunchStepSeven(ImageView2 owner, Activity activity, Continuation continuation) {
        // Arity 1, because Function1 supplies only the continuation.
        super(1, continuation);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new LaunchStepSeven(this.owner, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object arg) {
        LaunchStepSeven step = (LaunchStepSeven)this.create((Continuation)arg);
        Unit unit = Unit.INSTANCE;
        // invoke returns Unit whatever invokeSuspend returns.
        step.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is thrown at this point, so no event is sent.
        ResultKt.throwOnFailure(result);
        this.owner.getDispatcher().getChannel().send(new LaunchEvent(1, 6));
        return Unit.INSTANCE;
    }
}
