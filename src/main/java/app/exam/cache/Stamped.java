/*
 * Contract for items that carry a text label and a long timestamp.
 */
package app.exam.cache;

public interface Stamped {
    String getLabel();

    long getTimestamp();
}
