/*
 * Marker subtype of Writer that adds no members.
 */
package app.encoding;

public interface MapWriter extends Writer {
}
