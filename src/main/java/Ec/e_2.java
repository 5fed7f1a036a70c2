package Ec;

import Dc.i_2;

/**
 * Continuation with body that checks the incoming result and returns it unchanged.
 */
public final class e_2 extends Fc.c_2 {
    @Override // Fc.c_2
    public final Object invokeSuspend(Object obj) {
        J5.e_2.O(obj);
        return obj;
    }

    public e_2(Dc.d_2 completion, i_2 body) {
        super(completion, body);
    }
}
