/*
 * Resumable state for emit on an androidx.lifecycle i_2 collector, holding only the resume result
 * and label.
 */
package app.flow;

public final class EmitContinuation extends Fc.c_2 {
    public Object result;
    public int label;
    public final androidx.lifecycle.i_2 collector;

    public EmitContinuation(androidx.lifecycle.i_2 collector, Dc.d_2 completion) {
        super(completion);
        this.collector = collector;
    }

    // Stores the resumed result and re-enters emit with this continuation
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit and leaves the other bits of label unchanged for the
        // re-entered emit.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
