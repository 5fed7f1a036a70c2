/*
 * Declares an empty interface that has no members.
 */
package app.ralsaro;

public interface EventSink {
}
