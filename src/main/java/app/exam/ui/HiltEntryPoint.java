/*
 * Interface with no methods, to which HiltSettingsFragment casts its generated component.
 */
package app.exam.ui;

public interface HiltEntryPoint {
}
