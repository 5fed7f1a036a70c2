/*
 * Marker interface with no members.
 */
package levelup;

public interface ViewEvent {
}
