/*
 * Stores the arguments of one of two composable calls, ButtonUtils.AnswerCard or
 * WidgetsKt.ImageItem, and replays that call when the Compose runtime invokes it with a Composer
 * and an Integer. The constructor used sets kind and fills the Object fields, and invoke casts
 * them back by kind. count has two roles. In kind 0 it carries changed flags that are combined
 * with 1 before updateChangedFlags. In kind 1 it is passed to ImageItem as its third argument.
 */
package app.compose.lambdas;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import buttons.ButtonUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import answers.MatrixRadioAnswerCard;
import widgets.WidgetsKt;
import kotlin.Unit;

public final class ImageLoadLambda implements Function2 {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final boolean flag;
    /**
     * Meaning depends on kind; see the two constructors for which parameter lands here.
     */
    public final int count;

    public ImageLoadLambda(MatrixRadioAnswerCard matrixRadioAnswerCard, Function1 consumer, boolean z10, Function1 consumer2, Function1 consumer3, int i3) {
        this.kind = 0;
        this.arg0 = matrixRadioAnswerCard;
        this.arg1 = consumer;
        this.flag = z10;
        this.arg2 = consumer2;
        this.arg3 = consumer3;
        this.count = i3;
    }

    public ImageLoadLambda(String str, String str2, int i3, String str3, boolean z10, com.bumptech.glide.c_2 c_2Var, int i8) {
        this.kind = 1;
        this.arg0 = str;
        this.arg1 = str2;
        this.count = i3;
        this.arg2 = str3;
        this.flag = z10;
        this.arg3 = c_2Var;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composerW = (Composer) obj;
                ((Integer) obj2).intValue();
                // Sets the lowest bit before forwarding: a stored count of 6 becomes 7, while 7
                // stays 7.
                int i3 = RecomposeScopeImplKt.updateChangedFlags(this.count | 1);
                // The two consumers are cast from arg2 and arg3 and go to AnswerCard after the
                // flag, so the constructor's consumer2 and consumer3 keep their order.
                Function1 consumer = (Function1) this.arg2;
                Function1 consumer2 = (Function1) this.arg3;
                ButtonUtils.AnswerCard((MatrixRadioAnswerCard) this.arg0, (Function1) this.arg1, this.flag, consumer, consumer2, composerW, i3);
                return Unit.INSTANCE;
            default:
                Composer composerW2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i8 = RecomposeScopeImplKt.updateChangedFlags(7);
                WidgetsKt.ImageItem((String) this.arg0, (String) this.arg1, this.count, (String) this.arg2, this.flag, (com.bumptech.glide.c_2) this.arg3, composerW2, i8);
                return Unit.INSTANCE;
        }
    }
}
