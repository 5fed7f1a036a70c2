/*
 * Enum of two step modes. The Moshi @Json names give the JSON text "asIGo" and "atTheEnd", and
 * there is a Companion instance.
 */
package app.model;

import com.squareup.moshi.Json;

public enum StepMode {
    @Json(name = "asIGo")
    AS_I_GO,
    @Json(name = "atTheEnd")
    AT_THE_END;

    private static final kotlin.enums.EnumEntries<StepMode> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final StepModeCompanion Companion = new StepModeCompanion();

    StepMode() {
    }
}
