package app.coroutine.support;

import app.status.ReminderStatus;

/**
 * Static holder.
 */
public abstract class PoolHolder {
  /**
   * Companion instance.
   */
  public static final Analytics Companion = new Analytics();

  /**
   * Shared instance created with 4.
   */
  public static final ReminderStatus pool = new ReminderStatus(4);
}
