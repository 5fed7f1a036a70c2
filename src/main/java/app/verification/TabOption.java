/*
 * Two shared TabOption instances created at class load, for use as fixed constants.
 */
package app.verification;

public final class TabOption extends ReminderStatus {
  public static final TabOption primary = new TabOption();

  public static final TabOption secondary = new TabOption();
}
