package app.exam.launch;

import android.app.Activity;
import android.os.Bundle;

import core.Unit;
import coroutines.Continuation;
import functions.Consumer;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import utils.ButtonUtils;

/**
 * Suspend step sending LaunchEvent(1, 5) to the owner's dispatcher channel.
 */
public final class LaunchStepFive extends SuspendLambda implements Consumer {
    public final ImageView2 owner;
    public final Activity activity;
    public final Bundle bundle;

    public LaunchStepFive(ImageView2 owner, Activity activity, Bundle bundle, Continuation continuation) {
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
        // Builds a fresh step for the continuation and runs it with Unit as the result.
        LaunchStepFive step = (LaunchStepFive)this.create((Continuation)arg);
        Unit unit = Unit.INSTANCE;
        step.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resumed result; the captured bundle goes unused.
        ButtonUtils.throwOnFailure(result);
        this.owner.getDispatcher().getChannel().send(new LaunchEvent(1, 5));
        return Unit.INSTANCE;
    }
}
