/*
 * Reports nullability as a boxed Boolean, so an implementation may also return null.
 */
package app.kotlin.interop;

public interface Flagged {
    Boolean getNullable();
}
