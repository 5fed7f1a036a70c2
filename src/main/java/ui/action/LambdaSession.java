package ui.action;

import app.core.Unit;
import app.functions.ClickAction;
import app.functions.Consumer;
import app.functions.DayOfWeekCallback;
import app.modifier.ModifierChain;
import app.runtime.Composer;
import app.runtime.ComposerKt;

/**
 * Holds the arguments for one composable call and passes them on unchanged each time it is
 * invoked.
 */
public final class LambdaSession implements DayOfWeekCallback {
    public final ModifierChain store;
    public final String name;
    public final String tag;
    public final FilterState session;
    public final Consumer callback;
    public final ClickAction dispatcher;

    public LambdaSession(ModifierChain store, String name, String tag, FilterState session, Consumer callback, ClickAction dispatcher, int flags) {
        this.store = store;
        this.name = name;
        this.tag = tag;
        this.session = session;
        this.callback = callback;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        // The changed argument is only checked for null; the flags passed on come from
        // adjustFlags(1).
        int flags = ComposerKt.adjustFlags(1);
        ModifierChain modifier = this.store;
        String str = this.tag;
        FilterState state = this.session;
        Consumer consumer = this.callback;
        ClickAction action = this.dispatcher;
        android.support.v4.media.session.b_2.f(modifier, this.name, str, state, consumer, action, composer, flags);
        return Unit.INSTANCE;
    }
}
