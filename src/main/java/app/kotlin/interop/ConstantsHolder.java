/*
 * Holds one shared Callbacks instance, built with argument 6 when the class loads.
 */
package app.kotlin.interop;

public final class ConstantsHolder {
    public static final Callbacks defaultInstance = new Callbacks(6);
}
