/*
 * Stores the arguments of one of three composable calls and replays that call when the Compose
 * runtime invokes it with a Composer and an Integer. Each constructor fixes kind and fills the
 * shared Object fields. invoke switches on kind, casts those fields back and forwards them in a
 * fixed order to DrawAnswerOption, ViewFinder.Content or AnswerRow. A field's type therefore
 * depends on kind: arg2 holds a MatrixRadioButton in kind 0, a LayoutSpec in kind 1 and a String
 * in kind 2.
 */
package app.compose.lambdas;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import views.ViewFinder;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import answers.AnswerIcon;
import answers.MatrixRadioButton;
import app.ui.util.ComposeHelpers;
import cards.AnswerRowKt;
import content.ContentLambda;
import androidx.compose.ui.Modifier;
import layout.LayoutSpec;
import kotlin.Unit;

public final class CompositionLambda implements Function2 {
    /**
     * Set to 0, 1 or 2 by the constructor used; in invoke any value other than 0 or 1 takes the
     * AnswerRow branch.
     */
    public final int kind;
    public final Object arg0;
    public final boolean flag;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;

    public CompositionLambda(Modifier modifierChain, MatrixRadioButton matrixRadioButton, boolean z10, Function1 consumer, Function1 consumer2, Function1 consumer3, int i3) {
        this.kind = 0;
        this.arg0 = modifierChain;
        this.arg2 = matrixRadioButton;
        this.flag = z10;
        this.arg3 = consumer;
        this.arg4 = consumer2;
        this.arg5 = consumer3;
    }

    /**
     * Kind 1 fills the fields in a different order from kind 0: the consumer goes to arg3, the
     * list to arg4 and the string to arg5, matching the casts in invoke's second branch.
     */
    public CompositionLambda(Modifier modifierChain, LayoutSpec layoutSpec, ArrayList arrayList, String str, boolean z10, Function1 consumer, int i3) {
        this.kind = 1;
        this.arg0 = modifierChain;
        this.arg2 = layoutSpec;
        this.arg4 = arrayList;
        this.arg5 = str;
        this.flag = z10;
        this.arg3 = consumer;
    }

    public CompositionLambda(String str, String str2, String str3, boolean z10, AnswerIcon answerIcon, ContentLambda contentLambda, int i3) {
        this.kind = 2;
        this.arg0 = str;
        this.arg2 = str2;
        this.arg3 = str3;
        this.flag = z10;
        this.arg4 = answerIcon;
        this.arg5 = contentLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composerW = (Composer) obj;
                ((Integer) obj2).intValue();
                // The changed flags come from a constant, not from the incoming Integer, so every
                // call gives DrawAnswerOption the same flags.
                int i3 = RecomposeScopeImplKt.updateChangedFlags(1);
                ComposeHelpers.DrawAnswerOption((Modifier) this.arg0, (MatrixRadioButton) this.arg2, this.flag, (Function1) this.arg3, (Function1) this.arg4, (Function1) this.arg5, composerW, i3);
                return Unit.INSTANCE;
            case 1:
                Composer composerW2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i8 = RecomposeScopeImplKt.updateChangedFlags(1);
                ViewFinder.Content((Modifier) this.arg0, (LayoutSpec) this.arg2, (ArrayList) this.arg4, (String) this.arg5, this.flag, (Function1) this.arg3, composerW2, i8);
                return Unit.INSTANCE;
            default:
                Composer composerW3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Kind 2 passes a different constant from kinds 0 and 1, so routing a kind to
                // another composable means revisiting this value too.
                int i9 = RecomposeScopeImplKt.updateChangedFlags(196609);
                AnswerRowKt.AnswerRow((String) this.arg0, (String) this.arg2, (String) this.arg3, this.flag, (AnswerIcon) this.arg4, (ContentLambda) this.arg5, composerW3, i9);
                return Unit.INSTANCE;
        }
    }
}
