/*
 * Empty abstract base; Timed extends it and adds no fields.
 */
package app.home;

public abstract class Mode {
}
