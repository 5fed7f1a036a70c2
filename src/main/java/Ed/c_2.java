package Ed;

import dd.S;

/**
 * Thin subclass forwarding every constructor argument to its parent unchanged.
 */
public final class c_2 extends gd.j_2 {
    public c_2(dd.e_2 owner, dd.j_2 original, ed.h_2 annotations, boolean flag, int kind, S source) {
        super(owner, original, annotations, flag, kind, source);
    }
}
