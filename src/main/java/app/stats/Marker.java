/*
 * Empty interface with no methods; it only tags implementing types.
 */
package app.stats;

public interface Marker {
}
