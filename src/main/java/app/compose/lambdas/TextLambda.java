/*
 * Replays either WidgetsKt.OptionList (kind 0) or TextKt.RichText (kind 1) with arguments captured
 * at construction, when the Compose runtime invokes it with a Composer and an Integer. Some fields
 * mean the same in both kinds: state holds the modifier, count an int argument, flag a boolean and
 * flags the changed bits. arg0, arg2 and arg3 change type with kind. Both branches set the lowest
 * bit of flags before passing it through updateChangedFlags.
 */
package app.compose.lambdas;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import modifier.RowModifier;
import text.TextKt;
import widgets.WidgetsKt;
import kotlin.Unit;

public final class TextLambda implements Function2 {
    public final int kind;
    /**
     * Declared as Modifier but holds a RowModifier in kind 0, which invoke casts back; only
     * RichText takes it as a plain Modifier.
     */
    public final Modifier state;
    public final Object arg0;
    public final Function1 onChange;
    public final boolean flag;
    public final int count;
    /**
     * A Function1 in kind 0 and a TextStyle in kind 1.
     */
    public final Object arg2;
    public final Object arg3;
    public final int flags;

    public TextLambda(RowModifier rowModifier, List list, Function1 consumer, boolean z10, int i3, Function1 consumer2, Function1 consumer3, int i8) {
        this.kind = 0;
        this.state = rowModifier;
        this.arg0 = list;
        this.onChange = consumer;
        this.flag = z10;
        this.count = i3;
        this.arg2 = consumer2;
        this.arg3 = consumer3;
        this.flags = i8;
    }

    /**
     * In kind 1, arg3 is the List, and onChange holds the single Function1 that is passed to
     * RichText.
     */
    public TextLambda(Modifier modifierChain, CharSequence charSequence, int i3, TextStyle typographyStyle, boolean z10, List list, Function1 consumer, int i8) {
        this.kind = 1;
        this.state = modifierChain;
        this.arg0 = charSequence;
        this.count = i3;
        this.arg2 = typographyStyle;
        this.flag = z10;
        this.arg3 = list;
        this.onChange = consumer;
        this.flags = i8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composerW = (Composer) obj;
                ((Integer) obj2).intValue();
                // Forces the low bit on: flags of 48 become 49 before updateChangedFlags.
                int i3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                WidgetsKt.OptionList((RowModifier) this.state, (List) this.arg0, this.onChange, this.flag, this.count, (Function1) this.arg2, (Function1) this.arg3, composerW, i3);
                return Unit.INSTANCE;
            default:
                Composer composerW2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i8 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Argument order differs from OptionList's: count comes third, straight after the
                // CharSequence, and onChange comes last.
                TextKt.RichText(this.state, (CharSequence) this.arg0, this.count, (TextStyle) this.arg2, this.flag, (List) this.arg3, this.onChange, composerW2, i8);
                return Unit.INSTANCE;
        }
    }
}
