package app.model;

import Va.o_2;

/**
 * The o_2 name and rawValue hold the same text for each constant.
 */
public enum PurchaseSource {
    @o_2(name = "Support")
    SUPPORT("Support"),
    @o_2(name = "Bulk Purchase")
    BULK_PURCHASE("Bulk Purchase"),
    @o_2(name = "Stripe")
    STRIPE("Stripe"),
    @o_2(name = "Apple")
    APPLE("Apple"),
    @o_2(name = "Teach")
    TEACH("Teach"),
    @o_2(name = "Beta Tester")
    BETA("Beta Tester"),
    @o_2(name = "Grandfather")
    GRANDFATHER("Grandfather"),
    @o_2(name = "Google")
    GOOGLE("Google"),
    /**
     * UNKNOWN has no o_2 annotation, unlike every other constant, and holds a rawValue of
     * "Unknown".
     */
    UNKNOWN("Unknown");

    private static final Gc.a_2 entries = com.bumptech.glide.d_2.g(values());
    private final String rawValue;

    PurchaseSource(String str) {
        this.rawValue = str;
    }
}
