package app.home;

/**
 * Marker interface with no members.
 */
public interface ActionMarker {
}
