package app.ralsaro;

/**
 * A schedule was added.
 */
public final class ScheduleAdded extends TapEvent {
  public static final ScheduleAdded INSTANCE = new ScheduleAdded();
}
