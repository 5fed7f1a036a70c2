/*
 * Finite spec whose total time is delay plus duration, both in milliseconds, whatever the values;
 * delay 100 and duration 300 give 400000000 ns.
 */
package app.anim;

public interface FiniteVectorizedSpec extends FiniteSpec {
  int getDelayMillis();

  int getDurationMillis();

  @Override
  default long getDurationNanos(ImageView2 initialValue, ImageView2 targetValue, ImageView2 initialVelocity) {
    return (getDelayMillis() + getDurationMillis()) * 1000000L;
  }
}
