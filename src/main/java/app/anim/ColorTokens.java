/*
 * Shared static easing curves, each built from four cubic control values, plus one speed token
 * created once at class load.
 */
package app.anim;

import motion.AnimationSpeed;

public abstract class ColorTokens {
  public static final CubicEasing lightBlue = new CubicEasing(0.4F, 0.0F, 0.2F, 1.0F);

  public static final CubicEasing darkBlue = new CubicEasing(0.0F, 0.0F, 0.2F, 1.0F);

  public static final AnimationSpeed animationTokens;

  static {
    new CubicEasing(0.4F, 0.0F, 1.0F, 1.0F);
    animationTokens = new AnimationSpeed(21);
  }
}
