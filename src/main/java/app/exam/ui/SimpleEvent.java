package app.exam.ui;

/**
 * Member-less event singletons; compare by identity as equals is not overridden.
 */
public final class SimpleEvent extends SettingsEvent {
    public static final SimpleEvent FIRST = new SimpleEvent();
    public static final SimpleEvent SECOND = new SimpleEvent();
    public static final SimpleEvent THIRD = new SimpleEvent();
}
