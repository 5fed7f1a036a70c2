package app.ralsaro;

import androidx.lifecycle.j0_2;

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
    return j0_2.t(new StringBuilder("SetNotificationPermissionGranted(granted="), this.granted, ")");
  }
}
