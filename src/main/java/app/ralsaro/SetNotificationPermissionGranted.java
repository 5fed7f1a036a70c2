/*
 * A reminder action carrying one granted flag. Equality and hashing depend only on that flag, so
 * any two instances with the same flag are equal and hash alike.
 */
package app.ralsaro;


/**
 * Update on screen has notification permission.
 */
public final class SetNotificationPermissionGranted extends ReminderAction {
  public final boolean granted;

  public SetNotificationPermissionGranted(boolean granted) {
    this.granted = granted;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Rejects null and every other ReminderAction type, so a SetExactAlarmPermissionGranted(false)
    // never equals this class with false.
    if (!(obj instanceof SetNotificationPermissionGranted)) {
      return false;
    }
    return this.granted == ((SetNotificationPermissionGranted) obj).granted;
  }

  @Override
  public final int hashCode() {
    return Boolean.hashCode(this.granted);
  }

  @Override
  public final String toString() {
    // For example, false yields "SetNotificationPermissionGranted(granted=false)".
    return new StringBuilder("SetNotificationPermissionGranted(granted=").append(this.granted).append(")").toString();
  }
}
