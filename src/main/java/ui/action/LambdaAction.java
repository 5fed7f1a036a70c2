/*
 * Composable lambda with two modes chosen by its constructor. Kind 0 renders FilterScreen from a
 * FilterState, an enabled flag and a Function1 callback. Kind 1 renders a ValueRow from two
 * strings and an enabled flag. The modes share fields, so receiver and callback hold different
 * types depending on kind.
 */
package ui.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.screens.FilterScreen;
import app.views.ValueRow;

public final class LambdaAction implements Function2 {
    public final Object callback;
    public final boolean enabled;
    public final Object receiver;
    public final int kind;

    /**
     * kind 0: renders FilterScreen. The receiver must be a FilterState and the callback a
     * Function1.
     */
    public LambdaAction(FilterState state, boolean enabled, Function1 callback, int flags) {
        this.kind = 0;
        this.receiver = state;
        this.enabled = enabled;
        this.callback = callback;
    }

    /**
     * kind 1: text is stored in receiver and detail in callback.
     */
    public LambdaAction(String text, String detail, int flags, boolean enabled) {
        this.kind = 1;
        this.enabled = enabled;
        this.receiver = text;
        this.callback = detail;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int i = this.kind;
        // composerArg must be a Composer and changed a non-null Integer; the check below throws
        // otherwise.
        Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        // Every kind other than 0 takes the ValueRow branch.
        switch (i) {
            case 0:
                int screenFlags = RecomposeScopeImplKt.adjustFlags(7);
                FilterScreen.content((FilterState) this.receiver, this.enabled, (Function1) this.callback, composer, screenFlags);
                return Unit.INSTANCE;
            default:
                int rowFlags = RecomposeScopeImplKt.adjustFlags(1);
                String text = (String) this.receiver;
                String detail = (String) this.callback;
                ValueRow.content(this.enabled, text, detail, composer, rowFlags);
                return Unit.INSTANCE;
        }
    }
}
