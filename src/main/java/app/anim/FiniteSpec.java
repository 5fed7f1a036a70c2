/*
 * Marks a vectorized animation spec as finite by fixing isInfinite to false for every implementer.
 */
package app.anim;

public interface FiniteSpec extends VectorizedAnimationSpec {
  @Override
  default boolean isInfinite() {
    return false;
  }
}
