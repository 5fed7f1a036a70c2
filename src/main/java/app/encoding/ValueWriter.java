/*
 * Marker subtype of Writer that declares nothing of its own.
 */
package app.encoding;

public interface ValueWriter extends Writer {
}
