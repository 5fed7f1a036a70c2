/*
 * Maps a type code to one configuration value through get(), and each case reads a single flag
 * with b() and returns it boxed. Before the read, a case either calls C.get() on a holder or casts
 * the nested C.B.B field to its holder type. Boolean flags stay Boolean, and long flags are
 * returned as Long or narrowed to Integer. Cases 13 and 26 return Strings. Codes 0 to 28 each have
 * a case, and every other code reaches the default, which narrows a long to Integer.
 */
package app.parcel;

import com.google.android.gms.internal.measurement.H3_2;
import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.internal.measurement.M3_2;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.android.gms.internal.measurement.O2;
import com.google.android.gms.internal.measurement.O3_2;
import com.google.android.gms.internal.measurement.P2_2;
import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.internal.measurement.Q2_2;
import com.google.android.gms.internal.measurement.U2_2;
import com.google.android.gms.internal.measurement.W2;
import com.google.android.gms.internal.measurement.W3_2;
import com.google.android.gms.internal.measurement.X3_2;
import com.google.android.gms.internal.measurement.Y3_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.u3_2;

import java.util.List;

public final class FlagSupplier implements ActionSetQuizCount {
    /**
     * Set once in the constructor, so one instance always answers with the same flag.
     */
    public final int type;

    public FlagSupplier(int type) {
        this.type = type;
    }

    // Each case reads one configuration value
    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                List flags = ActionSetLanguage.flagList;
                // Case 0 takes the nested-field holder path, as do cases 6, 7, 9 and 10; a holder
                // of another type makes the cast throw ClassCastException.
                X3_2 holder = (X3_2) W3_2.C.B.B;
                return Boolean.valueOf(((Boolean) Y3_2.a.b()).booleanValue());
            }
            case 1: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                // The int cast keeps the low 32 bits of the long, so 5000000000 becomes 705032704.
                return Integer.valueOf((int) ((Long) W2.f0.b()).longValue());
            }
            case 2: {
                List flags = ActionSetLanguage.flagList;
                c4_2.C.get();
                // Cases 2 and 3 share the c4_2 fetch and read different fields of e4_2.
                return Boolean.valueOf(((Boolean) e4_2.f.b()).booleanValue());
            }
            case 3: {
                List flags = ActionSetLanguage.flagList;
                c4_2.C.get();
                return Boolean.valueOf(((Boolean) e4_2.a.b()).booleanValue());
            }
            case 4: {
                List flags = ActionSetLanguage.flagList;
                K3_2.C.get();
                // Cases 4 and 19 fetch K3_2 and then each read their own field of M3_2.
                return Boolean.valueOf(((Boolean) M3_2.f.b()).booleanValue());
            }
            case 5: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Integer.valueOf((int) ((Long) W2.j0.b()).longValue());
            }
            case 6: {
                List flags = ActionSetLanguage.flagList;
                O3_2 holder = (O3_2) N3_2.C.B.B;
                return Boolean.valueOf(((Boolean) P3_2.a.b()).booleanValue());
            }
            case 7: {
                List flags = ActionSetLanguage.flagList;
                g4_2 holder = (g4_2) f4_2.C.B.B;
                return Boolean.valueOf(((Boolean) h4_2.a.b()).booleanValue());
            }
            case 8: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                // Returned as a Long without narrowing, as in cases 14, 15, 17, 18, 20, 21, 22, 25
                // and 27.
                return Long.valueOf(((Long) W2.a.b()).longValue());
            }
            case 9: {
                t3_2 holder = (t3_2) s3_2.C.B.B;
                return Boolean.valueOf(((Boolean) u3_2.a.b()).booleanValue());
            }
            case 10: {
                P2_2 holder = (P2_2) O2.C.B.B;
                // Case 10 reads field b of Q2_2 after casting O2's nested holder.
                return Boolean.valueOf(((Boolean) Q2_2.b.b()).booleanValue());
            }
            case 11: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Integer.valueOf((int) ((Long) W2.l0.b()).longValue());
            }
            case 12: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Integer.valueOf((int) ((Long) W2.n0.b()).longValue());
            }
            case 13: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                // A String flag is cast and returned unchanged; a null from b() comes back as
                // null, while any non-String value throws ClassCastException.
                return (String) W2.l.b();
            }
            case 14: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.b.b()).longValue());
            }
            case 15: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.G.b()).longValue());
            }
            case 16: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                // The Integer cases 1, 5, 11, 12, 16, 23, 24 and 28 and the default all narrow a
                // long in the same way.
                return Integer.valueOf((int) ((Long) W2.H.b()).longValue());
            }
            case 17: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.P.b()).longValue());
            }
            case 18: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.y.b()).longValue());
            }
            case 19: {
                List flags = ActionSetLanguage.flagList;
                K3_2.C.get();
                // As in every Boolean case, unboxing a null from b() throws NullPointerException.
                return Boolean.valueOf(((Boolean) M3_2.e.b()).booleanValue());
            }
            case 20: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.h.b()).longValue());
            }
            case 21: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.S.b()).longValue());
            }
            case 22: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.e.b()).longValue());
            }
            case 23: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Integer.valueOf((int) ((Long) W2.p0.b()).longValue());
            }
            case 24: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Integer.valueOf((int) ((Long) W2.m.b()).longValue());
            }
            case 25: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.F.b()).longValue());
            }
            case 26: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return (String) W2.g.b();
            }
            case 27: {
                List flags = ActionSetLanguage.flagList;
                H3_2.C.get();
                // Reads J3_2 field b after fetching H3_2, and keeps the value as a 64-bit Long.
                return Long.valueOf(((Long) J3_2.b.b()).longValue());
            }
            case 28: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Integer.valueOf((int) ((Long) W2.q.b()).longValue());
            }
            // Reached by any code outside 0 to 28, including negatives.
            default: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Integer.valueOf((int) ((Long) W2.d.b()).longValue());
            }
        }
    }
}
