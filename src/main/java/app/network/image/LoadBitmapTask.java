package app.network.image;

import suspending.SuspendLambda;

import lambdas.Function2;

import android.graphics.BitmapFactory;

import app.coroutines.CoroutineSingletons;

import coroutines.Continuation;

import scopes.ScopeHandle;

import results.ResultKt;

import java.net.URL;

import core.Unit;

public final class LoadBitmapTask extends SuspendLambda implements Function2 {
    public final URL $url;

    public LoadBitmapTask(URL url, Continuation continuation) {
        super(2, continuation);
        this.$url = url;
    }

    @Override // suspending.ContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadBitmapTask(this.$url, continuation);
    }

    @Override // lambdas.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadBitmapTask) create((ScopeHandle) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            return BitmapFactory.decodeStream(this.$url.openStream());
        } catch (Exception e) {
            return null;
        }
    }
}
