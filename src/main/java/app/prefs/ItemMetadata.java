/*
 * Read-only accessors for an item's key, value, unit and count.
 */
package app.prefs;

public interface ItemMetadata {
    int getCount();

    String getKey();

    String getUnit();

    String getValue();
}
