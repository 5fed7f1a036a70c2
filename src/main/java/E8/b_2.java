/*
 * Renders a set of entries as space-separated pairs of each entry's a and b fields, joined by a
 * slash, once at construction; each call to a() then appends the same rendering of the owner's
 * current C_3 set, copied under that set's lock.
 */
package E8;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class b_2 {
    public final String a;
    public final c_2 b;

    public b_2(Set examinations, c_2 owner) {
        this.a = b(examinations);
        this.b = owner;
    }

    /**
     * Each element is cast to a_2, and a space is written only while more elements follow, so
     * there is no trailing space and an empty set gives an empty string.
     */
    public static String b(Set examinations) {
        StringBuilder sb = new StringBuilder();
        Iterator it = examinations.iterator();
        while (it.hasNext()) {
            a_2 item = (a_2) it.next();
            sb.append(item.a);
            sb.append('/');
            sb.append(item.b);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String a() {
        c_2 owner = this.b;
        Set collection;
        // Copies the owner's set under its own lock; the check and the join both use that copy.
        synchronized ((HashSet) owner.C_3) {
            collection = Collections.unmodifiableSet(new HashSet((HashSet) owner.C_3));
        }
        if (collection.isEmpty()) {
            return this.a;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.a);
        sb.append(' ');
        sb.append(b(collection));
        return sb.toString();
    }
}
