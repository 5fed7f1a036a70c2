/*
 * Composable lambda that keeps a modifier, name, tag, FilterState, callback and action. On each
 * invocation it passes them, together with the composer it receives, to b_2.f.
 */
package ui.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class LambdaSession implements Function2 {
    public final Modifier store;
    public final String name;
    public final String tag;
    public final FilterState session;
    public final Function1 callback;
    public final Function0 dispatcher;

    public LambdaSession(Modifier store, String name, String tag, FilterState session, Function1 callback, Function0 dispatcher, int flags) {
        this.store = store;
        this.name = name;
        this.tag = tag;
        this.session = session;
        this.callback = callback;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // composerArg must be a Composer and changed a non-null Integer, or the casts throw.
        Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        // The recompose flags come from adjustFlags applied to 1, not from changed.
        int flags = RecomposeScopeImplKt.adjustFlags(1);
        Modifier modifier = this.store;
        String str = this.tag;
        FilterState state = this.session;
        Function1 consumer = this.callback;
        Function0 action = this.dispatcher;
        android.support.v4.media.session.b_2.f(modifier, this.name, str, state, consumer, action, composer, flags);
        return Unit.INSTANCE;
    }
}
