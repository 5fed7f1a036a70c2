/*
 * Holds one shared INSTANCE, which ContentHolder uses. Unless the skip check returns early, invoke
 * passes to E.c_2.b a modifier built by d_2.d from l0.n_2.B and 22.
 */
package app.home;

public final class PaddedContent implements Oc.p_2 {
    public static final PaddedContent INSTANCE = new PaddedContent();

    public PaddedContent() {
    }

    public final Object invoke(Object obj, Object obj2) {
        Y.l composer = (Y.l) obj;
        // Skip when nothing changed and the composer allows skipping.
        if ((((Number) obj2).intValue() & 3) == 2) {
            Y.p_2 composer2 = (Y.p_2) composer;
            if (composer2.x()) {
                composer2.K();
                return zc.A_2.a;
            }
        }
        E.c_2.b(composer, androidx.compose.foundation.layout.d_2.d(l0.n_2.B, 22));
        return zc.A_2.a;
    }
}
