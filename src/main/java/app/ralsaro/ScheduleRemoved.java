package app.ralsaro;

/**
 * A schedule was removed.
 */
public final class ScheduleRemoved extends TapEvent {
  public static final ScheduleRemoved INSTANCE = new ScheduleRemoved();
}
