/*
 * Enum of sync modes whose JSON names through Moshi are "automatic" and "manual". getEntries
 * returns the EnumEntries that are built once from values().
 */
package app.model;

import com.squareup.moshi.Json;

public enum SyncMode {
    @Json(name = "automatic")
    AUTOMATIC,
    @Json(name = "manual")
    MANUAL;

    private static final kotlin.enums.EnumEntries<SyncMode> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final SyncModeCompanion Companion = new SyncModeCompanion();

    public static kotlin.enums.EnumEntries<SyncMode> getEntries() {
        return entries;
    }

    SyncMode() {
    }
}
