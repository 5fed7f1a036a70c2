/*
 * Enum of purchase sources. The Moshi @Json names give the JSON text, and rawValue holds the same
 * text. UNKNOWN has no @Json, so Moshi uses its constant name, UNKNOWN, while its rawValue is
 * "Unknown".
 */
package app.model;

import com.squareup.moshi.Json;

public enum PurchaseSource {
    @Json(name = "Support")
    SUPPORT("Support"),
    @Json(name = "Bulk Purchase")
    BULK_PURCHASE("Bulk Purchase"),
    @Json(name = "Stripe")
    STRIPE("Stripe"),
    @Json(name = "Apple")
    APPLE("Apple"),
    @Json(name = "Teach")
    TEACH("Teach"),
    @Json(name = "Beta Tester")
    BETA("Beta Tester"),
    @Json(name = "Grandfather")
    GRANDFATHER("Grandfather"),
    @Json(name = "Google")
    GOOGLE("Google"),
    UNKNOWN("Unknown");

    private static final kotlin.enums.EnumEntries<PurchaseSource> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    PurchaseSource(String str) {
        this.rawValue = str;
    }
}
