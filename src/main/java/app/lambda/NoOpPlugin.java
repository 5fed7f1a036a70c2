/*
 * Empty final class that declares no fields, methods or constructors.
 */
package app.lambda;

public final class NoOpPlugin {

}
