/*
 * Memberless abstract supertype for state actions such as SetTimeOfDay.
 */
package app.stats;

public abstract class StateAction {
}
