package app.ralsaro;

/**
 * Action to update study reminders.
 */
public abstract class ScreenAction {
  public ScreenAction() {
  }
}
