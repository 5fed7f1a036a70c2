/*
 * Runs as a coroutine body that opens the URL, decodes its stream into a Bitmap and returns it, or
 * returns null on any exception. create builds a fresh copy bound to a new continuation, and
 * invoke calls create and then invokeSuspend with Unit, so each invocation works on its own
 * instance.
 */
package app.network.image;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import android.graphics.BitmapFactory;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import java.io.InputStream;

import java.net.URL;

import kotlin.Unit;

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
        return ((LoadBitmapTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the value passed in is a failure Result, before any network I/O
        // starts.
        ResultKt.throwOnFailure(obj);
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream stream = this.$url.openStream()) {
            // decodeStream also returns null when the bytes cannot be decoded, so callers get null
            // both for bad data and for errors caught below.
            return BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            return null;
        }
    }
}
