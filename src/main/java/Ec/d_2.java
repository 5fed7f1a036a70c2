package Ec;

import Fc.h_2;

/**
 * Continuation step that checks the incoming result then passes it through unchanged.
 */
public final class d_2 extends h_2 {
    @Override // Fc.h_2
    public final Object invokeSuspend(Object obj) {
        J5.e_2.O(obj);
        return obj;
    }

    public d_2(Dc.d_2 completion) {
        super(completion);
    }
}
