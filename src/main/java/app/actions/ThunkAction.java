/*
 * A no-argument callback that passes its stored tag to the stored one-argument action. Kind 1 then
 * returns Boolean.TRUE; any other kind returns A_2.a.
 */
package app.actions;

import Oc.a_2;
import Oc.l;

import zc.A_2;

public final class ThunkAction implements a_2 {
    public final l action;

    public final String tag;

    public final int value;

    public ThunkAction(int kind, String tag, l action) {
        this.value = kind;
        this.action = action;
        this.tag = tag;
    }

    @Override // Oc.a_2
    public final Object invoke() {
        // The action call is the same in every case; only the returned value depends on kind.
        switch (this.value) {
            case 0:
                this.action.invoke(this.tag);
                return A_2.a;
            case 1:
                this.action.invoke(this.tag);
                return Boolean.TRUE;
            default:
                this.action.invoke(this.tag);
                return A_2.a;
        }
    }
}
