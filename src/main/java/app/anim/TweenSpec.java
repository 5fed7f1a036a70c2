/*
 * Float tween that waits delayMillis, then eases from the initial to the target value over
 * durationMillis. Both times are precomputed in nanoseconds, and velocity is estimated from two
 * value samples one millisecond apart.
 */
package app.anim;

import kotlin.ranges.RangesKt;

public final class TweenSpec implements FloatSpringSpec {
  public final int durationMillis;

  public final long durationNanos;

  public final int delayMillis;

  public final long delayNanos;

  public final Easing easing;

  public TweenSpec(int durationMillis, int delayMillis, Easing easing) {
    this.durationMillis = durationMillis;
    this.delayMillis = delayMillis;
    this.easing = easing;
    this.durationNanos = durationMillis * 1000000L;
    this.delayNanos = delayMillis * 1000000L;
  }

  @Override
  public long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
    return (delayMillis + durationMillis) * 1000000L;
  }

  @Override
  public float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue,
      float initialVelocity) {
    // Play time is shifted by the delay and clamped to [0, durationNanos], so any time before the
    // delay maps to the start and any time after the end maps to the end.
    long playTime = RangesKt.coerceInLong(playTimeNanos - delayNanos, 0, durationNanos);
    // Zero duration jumps straight to fraction 1; duration 300 ms at 150 ms of play gives 0.5.
    float fraction = durationMillis == 0 ? 1.0F : ((float) playTime / durationNanos);
    if (fraction < 0.0F) {
      fraction = 0.0F;
    }
    if (fraction > 1.0F) {
      fraction = 1.0F;
    }
    float easedFraction = easing.transform(fraction);
    VectorConverterPair converter = ConverterPairs.dpToVector;
    // Linear blend by the eased fraction; going from 10 to 20 at eased fraction 0.25 gives 12.5.
    return initialValue * (1 - easedFraction) + targetValue * easedFraction;
  }

  @Override
  public float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue,
      float initialVelocity) {
    long playTime = RangesKt.coerceInLong(playTimeNanos - delayNanos, 0, durationNanos);
    if (playTime < 0) {
      return 0.0F;
    }
    // At the very start, the supplied velocity is returned instead of a difference.
    if (playTime == 0L) {
      return initialVelocity;
    }
    float valueAtPrevious = getValueFromNanos(playTime - 1000000L, initialValue, targetValue, initialVelocity);
    float valueAtCurrent = getValueFromNanos(playTime, initialValue, targetValue, initialVelocity);
    // The change over 1 ms, times 1000, gives units per second.
    return (valueAtCurrent - valueAtPrevious) * 1000.0F;
  }
}
