package app.ralsaro;

/**
 * Tap event to update study reminders.
 */
public abstract class TapEvent {
  public TapEvent() {
  }
}
