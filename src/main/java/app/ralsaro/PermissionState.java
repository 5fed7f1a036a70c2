package app.ralsaro;

/**
 * State of permission allowance.
 */
public final class PermissionState extends SaveRemindersState {

  /**
   * Allowed.
   */
  public static final PermissionState ALLOWED = new PermissionState();

  /**
   * Denied.
   */
  public static final PermissionState DENIED = new PermissionState();

  /**
   * Pending.
   */
  public static final PermissionState PENDING = new PermissionState();

  /**
   * Not yet known.
   */
  public static final PermissionState UNKNOWN = new PermissionState();
}
