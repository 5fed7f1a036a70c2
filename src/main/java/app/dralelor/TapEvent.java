/*
 * Empty abstract base type, extended by NextTappedAction.
 */
package app.dralelor;

public abstract class TapEvent {
}
