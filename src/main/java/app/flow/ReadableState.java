package app.flow;

import app.flow.f0_2;

public interface ReadableState extends f0_2 {
    /**
     * Returns the current value directly. It takes no continuation, so it does not suspend.
     */
    Object getValue();
}
