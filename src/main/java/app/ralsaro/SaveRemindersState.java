package app.ralsaro;

/**
 * UI state for study reminders.
 */
public abstract class SaveRemindersState {
  public SaveRemindersState() {
  }
}
