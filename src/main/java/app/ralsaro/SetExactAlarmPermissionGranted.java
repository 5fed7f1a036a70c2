/*
 * A reminder action carrying one granted flag. Equality and hashing depend only on that flag, so
 * any two instances with the same flag are equal and hash alike.
 */
package app.ralsaro;


/**
 * Update on screen has exact alarm permission.
 */
public final class SetExactAlarmPermissionGranted extends ReminderAction {
  public final boolean granted;

  public SetExactAlarmPermissionGranted(boolean granted) {
    this.granted = granted;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Rejects null and every other ReminderAction type, so a
    // SetNotificationPermissionGranted(true) never equals this class with true.
    if (!(obj instanceof SetExactAlarmPermissionGranted)) {
      return false;
    }
    return this.granted == ((SetExactAlarmPermissionGranted) obj).granted;
  }

  @Override
  public final int hashCode() {
    return Boolean.hashCode(this.granted);
  }

  @Override
  public final String toString() {
    // For example, true yields "SetExactAlarmPermissionGranted(granted=true)".
    return new StringBuilder("SetExactAlarmPermissionGranted(granted=").append(this.granted).append(")").toString();
  }
}
