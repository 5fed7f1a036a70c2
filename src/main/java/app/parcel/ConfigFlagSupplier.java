/*
 * Returns one configuration value per type code through get(), so a single class can supply many
 * values. Most cases first reach a holder object, either through C.get() or by casting the nested
 * C.B.B field, then read a flag with b() and rebox it. Boolean flags come back as Boolean, and
 * long flags come back as Long or, in several cases, narrowed to Integer. Case 13 returns a
 * String. Types 0 to 28 have their own case, and any other value takes the default.
 */
package app.parcel;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.H3_2;
import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.internal.measurement.L2_2;
import com.google.android.gms.internal.measurement.M2_2;
import com.google.android.gms.internal.measurement.M3_2;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.Q3_2;
import com.google.android.gms.internal.measurement.R3_2;
import com.google.android.gms.internal.measurement.S3_2;
import com.google.android.gms.internal.measurement.U2_2;
import com.google.android.gms.internal.measurement.W2;
import com.google.android.gms.internal.measurement.a3_2;
import com.google.android.gms.internal.measurement.b3_2;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.o3_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.gms.internal.measurement.z3_2;

import java.util.List;

public final class ConfigFlagSupplier implements ActionSetQuizCount {
    /**
     * Set once in the constructor, so each instance always returns the same value source.
     */
    public final int type;

    public ConfigFlagSupplier(int type) {
        this.type = type;
    }

    // Each case reads one configuration value
    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                List flags = ActionSetLanguage.flagList;
                // The holder fetch comes before the flag read, the same order that every C.get()
                // case follows.
                c4_2.C.get();
                // Unboxing throws NullPointerException if b() yields null, and the cast throws
                // ClassCastException if b() yields something other than a Boolean.
                return Boolean.valueOf(((Boolean) e4_2.g.b()).booleanValue());
            }
            case 1: {
                List flags = ActionSetLanguage.flagList;
                // Cases 0, 1 and 2 share the c4_2 fetch and read different fields of e4_2.
                c4_2.C.get();
                return Boolean.valueOf(((Boolean) e4_2.h.b()).booleanValue());
            }
            case 2: {
                List flags = ActionSetLanguage.flagList;
                c4_2.C.get();
                return Boolean.valueOf(((Boolean) e4_2.d.b()).booleanValue());
            }
            case 3: {
                List flags = ActionSetLanguage.flagList;
                // This case reaches its holder through the nested C.B.B field instead of get();
                // the cast throws ClassCastException if that object is not an M2_2.
                M2_2 holder = (M2_2) L2_2.C.B.B;
                return Boolean.valueOf(((Boolean) N2_2.a.b()).booleanValue());
            }
            case 4: {
                List flags = ActionSetLanguage.flagList;
                // Cases 4, 6 and 15 share the K3_2 fetch and read different fields of M3_2.
                K3_2.C.get();
                return Boolean.valueOf(((Boolean) M3_2.a.b()).booleanValue());
            }
            case 5: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                // The long flag is narrowed with an int cast, which keeps only the low 32 bits:
                // 4294967297 (2^32 + 1) becomes 1, and 2147483648 becomes -2147483648.
                return Integer.valueOf((int) ((Long) W2.k0.b()).longValue());
            }
            case 6: {
                List flags = ActionSetLanguage.flagList;
                K3_2.C.get();
                return Boolean.valueOf(((Boolean) M3_2.c.b()).booleanValue());
            }
            case 7: {
                List flags = ActionSetLanguage.flagList;
                R3_2 holder = (R3_2) Q3_2.C.B.B;
                return Boolean.valueOf(((Boolean) S3_2.a.b()).booleanValue());
            }
            case 8: {
                // Case 8 takes the nested-field holder path, as do cases 3, 7, 10 and 26.
                b3_2 holder = (b3_2) a3_2.C.B.B;
                return Boolean.valueOf(((Boolean) c3_2.a.b()).booleanValue());
            }
            case 9: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Integer.valueOf((int) ((Long) W2.i0.b()).longValue());
            }
            case 10: {
                z3_2 holder = (z3_2) y3_2.C.B.B;
                return Boolean.valueOf(((Boolean) A3_2.a.b()).booleanValue());
            }
            case 11: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Integer.valueOf((int) ((Long) W2.h0.b()).longValue());
            }
            case 12: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Integer.valueOf((int) ((Long) W2.p.b()).longValue());
            }
            case 13: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                // The String flag is returned with only a cast, so a null from b() passes through
                // as null.
                return (String) W2.J.b();
            }
            case 14: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                // Long flags in this case, in cases 17 to 23 and in the default keep the full
                // 64-bit value.
                return Long.valueOf(((Long) W2.Q.b()).longValue());
            }
            case 15: {
                List flags = ActionSetLanguage.flagList;
                K3_2.C.get();
                return Boolean.valueOf(((Boolean) M3_2.b.b()).booleanValue());
            }
            case 16: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Integer.valueOf((int) ((Long) W2.M.b()).longValue());
            }
            case 17: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.O.b()).longValue());
            }
            case 18: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.c0.b()).longValue());
            }
            case 19: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.e0.b()).longValue());
            }
            case 20: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.x.b()).longValue());
            }
            case 21: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.D.b()).longValue());
            }
            case 22: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.q0.b()).longValue());
            }
            case 23: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.m0.b()).longValue());
            }
            case 24: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                // The Integer cases 5, 9, 11, 12, 16, 24, 27 and 28 all narrow a long in the same
                // way.
                return Integer.valueOf((int) ((Long) W2.r.b()).longValue());
            }
            case 25: {
                List flags = ActionSetLanguage.flagList;
                H3_2.C.get();
                // Cases 25 and 27 both read from the J3_2 group after fetching H3_2.
                return Boolean.valueOf(((Boolean) J3_2.a.b()).booleanValue());
            }
            case 26: {
                List flags = ActionSetLanguage.flagList;
                n3_2 holder = (n3_2) m3_2.C.B.B;
                return Boolean.valueOf(((Boolean) o3_2.a.b()).booleanValue());
            }
            case 27: {
                List flags = ActionSetLanguage.flagList;
                H3_2.C.get();
                return Integer.valueOf((int) ((Long) J3_2.d.b()).longValue());
            }
            case 28: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Integer.valueOf((int) ((Long) W2.s.b()).longValue());
            }
            // Any type outside 0 to 28, including negative values, lands here and returns a Long.
            default: {
                List flags = ActionSetLanguage.flagList;
                U2_2.C.get();
                return Long.valueOf(((Long) W2.a0.b()).longValue());
            }
        }
    }
}
