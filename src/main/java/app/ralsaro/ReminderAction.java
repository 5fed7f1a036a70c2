package app.ralsaro;

/**
 * Action in the study reminders screen.
 */
public abstract class ReminderAction {
  public ReminderAction() {
  }
}
