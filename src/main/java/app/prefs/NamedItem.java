/*
 * Read-only accessors for an item's name, description and enabled state.
 */
package app.prefs;

public interface NamedItem {
    String getDescription();

    String getName();

    boolean isEnabled();
}
