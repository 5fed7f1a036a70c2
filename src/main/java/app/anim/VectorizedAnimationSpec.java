/*
 * Animation contract over ImageView2 values: duration, plus value and velocity at a play time, and
 * a flag for infinite specs.
 */
package app.anim;

public interface VectorizedAnimationSpec {
  boolean isInfinite();

  long getDurationNanos(ImageView2 initialValue, ImageView2 targetValue, ImageView2 initialVelocity);

  ImageView2 getValueFromNanos(long playTimeNanos, ImageView2 initialValue, ImageView2 targetValue, ImageView2 initialVelocity);

  ImageView2 getVelocityFromNanos(long playTimeNanos, ImageView2 initialValue, ImageView2 targetValue, ImageView2 initialVelocity);

  /**
   * The end value is the value sampled at the spec's own duration, so it depends on
   * getDurationNanos giving a finite time.
   */
  default ImageView2 getEndValue(ImageView2 initialValue, ImageView2 targetValue, ImageView2 initialVelocity) {
    return getValueFromNanos(getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
  }
}
