package app.ralsaro;


/**
 * Update on screen that notification channel is enabled.
 */
public final class SetNotificationChannelEnabled extends ReminderAction {

  /**
   * Whether notifications are enabled.
   */
  public final boolean enabled;

  /**
   * Standard constructor.
   * 
   * @param enabled Whether notifications are enabled.
   */
  public SetNotificationChannelEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Checks for equality. Only equal if data is the same.
   * 
   * @param obj Object to check for equality.
   * 
   * @return Whether the two are equal.
   */
  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SetNotificationChannelEnabled)) {
      return false;
    }
    return this.enabled == ((SetNotificationChannelEnabled) obj).enabled;
  }

  /**
   * Hash code for {@link SetNotificationChannelEnabled}.
   * 
   * @return Hash code for {@link SetNotificationChannelEnabled}.
   */
  @Override
  public final int hashCode() {
    return Boolean.hashCode(this.enabled);
  }

  /**
   * To string for {@link SetNotificationChannelEnabled}.
   * 
   * @return To string {@link SetNotificationChannelEnabled}.
   */
  @Override
  public final String toString() {
    return new StringBuilder("SetNotificationChannelEnabled(enabled=").append(this.enabled).append(")").toString();
  }
}
