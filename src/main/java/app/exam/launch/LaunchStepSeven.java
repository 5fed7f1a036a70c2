package app.exam.launch;

import android.app.Activity;

import core.Unit;
import coroutines.Continuation;
import functions.Consumer;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import utils.ButtonUtils;

/**
 * Sends LaunchEvent(1, 6); its second argument differs from the class name order.
 */
public final class LaunchStepSeven extends SuspendLambda implements Consumer {
    public final ImageView2 owner;
    public final Activity activity;

    public LaunchStepSeven(ImageView2 owner, Activity activity, Continuation continuation) {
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
        // Builds a fresh step for the continuation and runs it with Unit as the result.
        LaunchStepSeven step = (LaunchStepSeven)this.create((Continuation)arg);
        Unit unit = Unit.INSTANCE;
        step.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resumed result before sending anything.
        ButtonUtils.throwOnFailure(result);
        this.owner.getDispatcher().getChannel().send(new LaunchEvent(1, 6));
        return Unit.INSTANCE;
    }
}
