/*
 * Enum of four platforms. The Moshi @Json names set the JSON text for each constant, such as "iOS"
 * for IOS, and entries holds EnumEntries built from values().
 */
package app.model;

import com.squareup.moshi.Json;

public enum Platform {
    @Json(name = "Android")
    ANDROID,
    @Json(name = "iOS")
    IOS,
    @Json(name = "Web")
    WEB,
    @Json(name = "Legacy")
    LEGACY;

    private static final kotlin.enums.EnumEntries<Platform> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    Platform() {
    }
}
