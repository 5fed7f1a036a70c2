/*
 * Keeps the FqName of the experimental coroutines Continuation, created once at class load.
 */
package app.kotlin.interop;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class CoroutineIds {
    public static final FqName CONTINUATION = new FqName("kotlin.coroutines.experimental.Continuation");
}
