/*
 * Declares a final class with no fields or methods.
 */
package app.process;

public final class EmptyHolder {
}
