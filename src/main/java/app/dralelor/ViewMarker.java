/*
 * Marker interface with no methods.
 */
package app.dralelor;

public interface ViewMarker {
}
