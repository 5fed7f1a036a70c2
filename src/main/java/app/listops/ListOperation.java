/*
 * Two list operations, each mapped by Moshi's @Json to a JSON name equal to its constant name.
 */
package app.listops;

import com.squareup.moshi.Json;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ListOperation {

    @Json(name = "AddUnique")
    AddUnique,

    @Json(name = "Remove")
    Remove;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
