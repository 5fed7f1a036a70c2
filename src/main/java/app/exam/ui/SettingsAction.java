/*
 * Abstract base with no members, which NavigationEvent extends.
 */
package app.exam.ui;

public abstract class SettingsAction {
}
