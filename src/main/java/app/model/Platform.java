package app.model;

import Va.o_2;

/**
 * Each constant carries its external name in an o_2 annotation, which can differ in case from the
 * constant's name.
 */
public enum Platform {
    @o_2(name = "Android")
    ANDROID,
    @o_2(name = "iOS")
    IOS,
    @o_2(name = "Web")
    WEB,
    @o_2(name = "Legacy")
    LEGACY;

    /**
     * Built once from values(), in declaration order.
     */
    private static final Gc.a_2 entries = com.bumptech.glide.d_2.g(values());

    Platform() {
    }
}
