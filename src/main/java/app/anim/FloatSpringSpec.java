/*
 * Contract for scalar float animation: duration, value and velocity at a play time, given start,
 * target and starting velocity. vectorize wraps it in one float-spec adapter whatever the
 * converter.
 */
package app.anim;

public interface FloatSpringSpec extends LocalTimeState {
  long getDurationNanos(float initialValue, float targetValue, float initialVelocity);

  float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

  float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

  @Override
  default VectorizedAnimationSpec vectorize(VectorConverterPair converter) {
    return new com.google.firebase.messaging.VectorizedFloatSpec(this);
  }

  /**
   * The default end velocity is the velocity sampled at the estimated duration.
   */
  default float getSpringVelocity(float initialValue, float targetValue, float initialVelocity) {
    return getVelocityFromNanos(getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
  }
}
