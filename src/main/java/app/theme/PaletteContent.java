/*
 * Stores an enabled flag and an a_2 value. On each invoke it passes both, along with the first
 * argument cast to l and a flag value from d_2.W(49), to PaletteTheme.apply, then returns A_2.a.
 */
package app.theme;

import Oc.p_2;

import Y.d_2;

import Y.l;

import zc.A_2;

import g0.a_2;

public final class PaletteContent implements p_2 {

    public final boolean enabled;
    public final a_2 state;

    public PaletteContent(boolean enabled, a_2 contentLambda, int changed) {
        this.enabled = enabled;
        this.state = contentLambda;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        l composer = (l) composerArg;
        int flags = d_2.W(49);

        PaletteTheme.apply(enabled, state, composer, flags);
        return A_2.a;
    }
}
