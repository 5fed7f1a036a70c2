/*
 * Empty companion class; StepMode holds one instance as Companion.
 */
package app.model;

public final class StepModeCompanion {
}
