/*
 * Immutable value for a repeated finite animation: it stores the inner spec factory, the iteration
 * count and the start delay. vectorize hands the vectorized inner spec to VectorizedRepeatableSpec
 * with the same count and delay.
 */
package app.anim;

import androidx.compose.animation.core.VectorizedRepeatableSpec;

public final class RepeatSpec implements LocalTimeState {
  public final FiniteSpecFactory animation;

  public final int iterations;

  public final long startDelayNanos;

  public RepeatSpec(FiniteSpecFactory animation, int iterations, long startDelayNanos) {
    this.animation = animation;
    this.iterations = iterations;
    this.startDelayNanos = startDelayNanos;
  }

  @Override
  public VectorizedAnimationSpec vectorize(VectorConverterPair converter) {
    return new VectorizedRepeatableSpec(animation.vectorize(converter), iterations, startDelayNanos);
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof RepeatSpec)) return false;
    RepeatSpec that = (RepeatSpec) other;
    return that.animation.equals(animation) && that.iterations == iterations && that.startDelayNanos == startDelayNanos;
  }

  @Override
  public int hashCode() {
    // Combines the same three fields that equals compares, as (animation·31 + hash of
    // iterations)·31 + hash of the delay.
    return Long.hashCode(startDelayNanos) + ((IntHashing.hashOf(iterations) + (animation.hashCode() * 31)) * 31);
  }
}
