package app.model;

import Va.o_2;

public enum SyncMode {
    /**
     * The o_2 names are the lower-case external forms.
     */
    @o_2(name = "automatic")
    AUTOMATIC,
    @o_2(name = "manual")
    MANUAL;

    private static final Gc.a_2 entries = com.bumptech.glide.d_2.g(values());
    public static final SyncModeCompanion Companion = new SyncModeCompanion();

    /**
     * Returns the shared list built at class load, not a fresh copy on each call.
     */
    public static Gc.a_2 getEntries() {
        return entries;
    }

    SyncMode() {
    }
}
