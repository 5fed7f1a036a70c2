/*
 * Builds a table sized to IntHashing.createArray(9) in which only index 4 maps to 1.
 */
package app.coroutine.support;

import app.enums.IntHashing;

/**
 * To map the switch.
 */
public abstract class SwitchMapping {
  public static final int[] switchMap;

  static {
    int[] r = new int[IntHashing.createArray(9).length];
    try {
      r[4] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    switchMap = r;
  }
}
