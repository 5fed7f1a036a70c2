package app.ralsaro;

/**
 * Toggle state.
 */
public final class ToggleState extends ScreenAction {

  /**
   * On state.
   */
  public static final ToggleState ON = new ToggleState();

  /**
   * Off state.
   */
  public static final ToggleState OFF = new ToggleState();
}
