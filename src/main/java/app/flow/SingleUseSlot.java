/*
 * A slot that one flow can hold at a time: a stores the marker w_2.c only while the reference is
 * null, and b clears it again and returns je.b_2.a.
 */
package app.flow;

import app.flow.w_2;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleUseSlot extends je.c_2 {
    public final AtomicReference slot = new AtomicReference(null);

    // Claims the slot only while it is still free
    @Override
    public final boolean a(je.a_2 flow) {
        AtomicReference atomicReference = this.slot;
        if (atomicReference.get() != null) {
            return false;
        }
        atomicReference.set(w_2.c);
        return true;
    }

    @Override
    public final Dc.d_2[] b(je.a_2 flow) {
        // Clearing the reference lets a later call to a succeed again.
        this.slot.set(null);
        return je.b_2.a;
    }
}
