/*
 * Sharing-start policy that keeps a stop timeout in milliseconds and rejects negative values in
 * the constructor. a feeds a je.C_2 command source and a q0_2 node built from this policy through
 * je.m and B_2, then hands the result to w_2.k. equals and hashCode depend only on the timeout,
 * and toString shows the timeout only when it is positive.
 */
package app.flow;

import app.flow.B_2;
import app.flow.M_2;
import app.flow.g_2;
import app.flow.m0_2;
import app.flow.q0_2;
import app.flow.r0_2;
import app.flow.w_2;

public final class WhileSubscribed implements m0_2 {
    public final long stopTimeoutMillis;

    public WhileSubscribed(long timeoutMillis) {
        this.stopTimeoutMillis = timeoutMillis;
        // Zero is accepted and only negatives fail; for example, -1 throws with the message
        // "stopTimeout(-1 ms) cannot be negative".
        if (timeoutMillis < 0) {
            StringBuilder sb = new StringBuilder("stopTimeout(");
            sb.append(timeoutMillis);
            sb.append(" ms) cannot be negative");
            throw new IllegalArgumentException(sb.toString().toString());
        }
    }

    @Override
    public final g_2 a(je.C_2 command) {
        q0_2 renderedNode = new q0_2(this, null);
        int errorValue = M_2.a;
        return w_2.k(new B_2(new je.m(renderedNode, command, Dc.j_2.B, -2, he.a_2.SUSPEND), new r0_2(2, null), 1));
    }

    public final boolean equals(Object obj) {
        return (obj instanceof WhileSubscribed) && this.stopTimeoutMillis == ((WhileSubscribed) obj).stopTimeoutMillis;
    }

    public final int hashCode() {
        // The Long.MAX_VALUE term is a constant, so the hash changes only with stopTimeoutMillis
        // and stays consistent with equals. For example, two policies with 5000 ms hash alike.
        return Long.hashCode(Long.MAX_VALUE) + (Long.hashCode(this.stopTimeoutMillis) * 31);
    }

    public final String toString() {
        Bc.c_2 parts = new Bc.c_2(2);
        long stopTimeoutMillis = this.stopTimeoutMillis;
        // A zero timeout adds no part, so an empty parts list is built and formatted by e1 between
        // the parentheses.
        if (stopTimeoutMillis > 0) {
            parts.add("stopTimeout=" + stopTimeoutMillis + "ms");
        }
        Bc.c_2 builtParts = Q7.a_2.I(parts);
        StringBuilder sb = new StringBuilder("SharingStarted.WhileSubscribed(");
        sb.append(Ac.r.e1(builtParts, null, null, null, null, 63));
        sb.append(')');
        return sb.toString();
    }
}
