/*
 * Four distinct singleton SettingsAction instances, told apart only by reference identity because
 * no equals is defined.
 */
package app.exam.ui;

public final class NavigationEvent extends SettingsAction {
    public static final NavigationEvent FIRST = new NavigationEvent();
    public static final NavigationEvent SECOND = new NavigationEvent();
    public static final NavigationEvent THIRD = new NavigationEvent();
    public static final NavigationEvent FOURTH = new NavigationEvent();
}
