/*
 * One callback class serves four renderings, chosen by kind: 0 draws an accessible text row, 1 a
 * modified text row, 2 a three-pane layout, and any other kind a matrix checkbox row. The fields
 * are untyped slots that invoke casts back for each kind, so a constructor caller must pass values
 * of exactly the types that kind expects. The first invoke argument is the Y.l handed to the
 * renderer.
 */
package app.actions;

import Oc.l;
import Oc.p_2;

import com.cyriro.android.util.AccessibleText;

import l0.q_2;

import zc.A_2;
import zc.e_2;

import answers.MatrixCheckbox;

import checkbox.MatrixCheckboxViews;

import components.BundleUtil;

import panes.PaneLayouts;

public final class SwitchLambda implements p_2 {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final e_2 callback;
    public final int kind;
    public final Object target;

    /**
     * The flags argument is not stored; each case in invoke passes its own fixed constant through
     * Y.d_2.W instead.
     */
    public SwitchLambda(Object target, Object arg1, Object arg2, Object arg3, e_2 callback, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.callback = callback;
    }

    /**
     * Fixing kind at 3 sends invoke to the default branch, which passes callback, arg1, arg2 and
     * arg3 in that order, matching onFirst through onFourth.
     */
    public SwitchLambda(MatrixCheckbox checkbox, l onFirst, l onSecond, l onThird, l onFourth, int flags) {
        this.kind = 3;
        this.target = checkbox;
        this.callback = onFirst;
        this.arg1 = onSecond;
        this.arg2 = onThird;
        this.arg3 = onFourth;
    }

    @Override // Oc.p_2
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                Y.l value = (Y.l) first;
                ((Integer) second).getClass();
                int changed = Y.d_2.W(1);
                AccessibleText accessibleText = (AccessibleText) this.target;
                String text1 = (String) this.arg1;
                String text2 = (String) this.arg2;
                String text3 = (String) this.arg3;
                l onClick = (l) this.callback;
                BundleUtil.AccessibleTextRow(accessibleText, text1, text2, text3, onClick, value, changed);
                return A_2.a;
            case 1:
                Y.l value2 = (Y.l) first;
                ((Integer) second).getClass();
                int changed2 = Y.d_2.W(7);
                q_2 modifier = (q_2) this.target;
                String text4 = (String) this.arg1;
                String text5 = (String) this.arg2;
                String path = (String) this.arg3;
                l viewContext = (l) this.callback;
                BundleUtil.ModifiedTextRow(modifier, text4, text5, path, viewContext, value2, changed2);
                return A_2.a;
            case 2:
                Y.l value3 = (Y.l) first;
                ((Integer) second).getClass();
                int changed3 = Y.d_2.W(28033);
                q_2 modifier2 = (q_2) this.target;
                q_2 topic = (q_2) this.arg1;
                g0.a_2 firstContent = (g0.a_2) this.arg2;
                g0.a_2 secondContent = (g0.a_2) this.arg3;
                // In this case the callback slot carries the third pane's content rather than a
                // handler.
                g0.a_2 thirdContent = (g0.a_2) this.callback;
                PaneLayouts.PaneLayout(modifier2, topic, firstContent, secondContent, thirdContent, value3, changed3);
                return A_2.a;
            default:
                Y.l value4 = (Y.l) first;
                ((Integer) second).getClass();
                int changed4 = Y.d_2.W(7);
                l label = (l) this.arg2;
                l onFourth = (l) this.arg3;
                MatrixCheckboxViews.MatrixCheckboxRow((MatrixCheckbox) this.target, (l) this.callback, (l) this.arg1, label, onFourth, value4, changed4);
                return A_2.a;
        }
    }
}
