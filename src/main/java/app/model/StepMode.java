package app.model;

import Va.o_2;

public enum StepMode {
    /**
     * The o_2 names are the camel-case forms used externally, not the constant names.
     */
    @o_2(name = "asIGo")
    AS_I_GO,
    @o_2(name = "atTheEnd")
    AT_THE_END;

    /**
     * Built once, in declaration order.
     */
    private static final Gc.a_2 entries = com.bumptech.glide.d_2.g(values());
    public static final StepModeCompanion Companion = new StepModeCompanion();

    StepMode() {
    }
}
