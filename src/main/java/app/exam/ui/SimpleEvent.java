/*
 * Four stateless singleton SettingsEvent instances, one of them None, each created once in a
 * static field.
 */
package app.exam.ui;

public final class SimpleEvent extends SettingsEvent {
    public static final SimpleEvent None = new SimpleEvent();
    public static final SimpleEvent OpenQuestionSources = new SimpleEvent();
    public static final SimpleEvent ShowLicenseCodeSheet = new SimpleEvent();
    public static final SimpleEvent ShowSwitchExamSheet = new SimpleEvent();
}
