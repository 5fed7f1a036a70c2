/*
 * A two-argument callback that draws a text label with BundleUtil.TextLabel from the stored text,
 * the incoming Y.l value and a flag word derived from the stored flags.
 */
package app.actions;

import Oc.p_2;

import Y.l;

import components.BundleUtil;

import zc.A_2;

public final class StringLambda implements p_2 {
    public final int result;

    public final String value;

    public StringLambda(String text, int flags) {
        this.value = text;
        this.result = flags;
    }

    @Override // Oc.p_2
    public final Object invoke(Object first, Object second) {
        l value = (l) first;
        ((Integer) second).intValue();
        // The low bit is forced on before the stored flags go through Y.d_2.W.
        int changed = Y.d_2.W(this.result | 1);
        BundleUtil.TextLabel(this.value, value, changed);
        return A_2.a;
    }
}
