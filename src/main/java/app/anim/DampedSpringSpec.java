/*
 * Float spring spec: position and velocity come from one SpringSolver, and settling time is
 * estimated in closed form, refined by Newton iteration. The constructor checks damping ratio and
 * stiffness and stores sqrt(stiffness) as the natural frequency. Each value or velocity query
 * writes the target into the solver, so the solver is mutable state shared by every call on this
 * instance. getDurationNanos rescales displacement and velocity by scale, then picks the over-,
 * under- or critically damped formula from the damping ratio.
 */
package app.anim;

public final class DampedSpringSpec implements FloatSpringSpec {
  public final float scale;

  /**
   * Reused for every query; finalPosition is overwritten by each value or velocity call.
   */
  public final SpringSolver springState;

  public DampedSpringSpec(float dampingRatio, float stiffness, float scale) {
    this.scale = scale;
    final SpringSolver springState = new SpringSolver();
    // Provisional values set before validation; each is replaced below once its argument passes
    // its check.
    springState.finalPosition = 1.0F;
    springState.naturalFreq = Math.sqrt(50.0F);
    springState.dampingRatio = 1.0F;
    // A ratio of exactly 0 passes; only negative ratios throw.
    if (dampingRatio < 0.0F) {
      throw new IllegalArgumentException("Damping ratio must be non-negative");
    }
    springState.dampingRatio = dampingRatio;
    springState.initialized = false;
    if (stiffness <= 0.0F) {
      throw new IllegalArgumentException("Spring stiffness constant must be positive.");
    }
    // Natural frequency is the square root of stiffness; for example, stiffness 400 gives 20.
    springState.naturalFreq = Math.sqrt(stiffness);
    springState.initialized = false;
    this.springState = springState;
  }

  @Override
  public float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
    // Nanoseconds are truncated to whole milliseconds before solving, so any time under 1 ms reads
    // as 0.
    long playTimeMillis = playTimeNanos / 1000000L;
    SpringSolver springState = this.springState;
    springState.finalPosition = targetValue;
    // The high 32 bits of the packed result are decoded as the position; getVelocityFromNanos
    // decodes the low 32 bits from the same call.
    return Float.intBitsToFloat((int) (springState.updateValues(initialValue, initialVelocity, playTimeMillis) >> 32));
  }

  @Override
  public float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
    long playTimeMillis = playTimeNanos / 1000000L;
    SpringSolver springState = this.springState;
    springState.finalPosition = targetValue;
    return Float.intBitsToFloat((int) (springState.updateValues(initialValue, initialVelocity, playTimeMillis) & 0xFFFFFFFFL));
  }

  // Estimates how long the spring needs until its displacement stays within the threshold.
  @Override
  public long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
    SpringSolver springState = this.springState;
    double naturalFreq = springState.naturalFreq;
    // Squaring recovers the stiffness, e.g. naturalFreq 20 gives 400.
    float freqSquared = (float) (naturalFreq * naturalFreq);
    float dampingRatio = springState.dampingRatio;
    float scale = this.scale;
    // Dividing by scale measures the fixed threshold of 1 in units of scale; with scale 0.01, a
    // gap of 5 becomes 500.
    float delta = (initialValue - targetValue) / scale;
    float velocity = initialVelocity / scale;
    // With zero damping no estimate is made, and a fixed, very large duration is returned:
    // 9223372036854 ms in nanoseconds, just under Long.MAX_VALUE.
    if (dampingRatio == 0.0F) {
      return 9223372036854L * 1000000L;
    }
    double stiffness = freqSquared;
    double damping = dampingRatio;
    double startVelocity = velocity;
    double displacement = delta;
    double threshold = 1.0F;
    // Damping coefficient c = 2·ζ·√k. The roots of x'' + c·x' + k·x = 0 are (−c ± √(c² − 4k))/2;
    // with ζ = 1 and k = 400, c = 40, the discriminant is 0 and both roots are −20.
    double dampingCoefficient = damping * 2.0 * Math.sqrt(stiffness);
    double discriminant = (dampingCoefficient * dampingCoefficient) - (stiffness * 4.0);
    double negatedCoefficient = -dampingCoefficient;
    ComplexValue complexValue;
    // A negative discriminant gives a complex pair, so its square root goes in the imaginary part;
    // otherwise it is real.
    if (discriminant < 0.0d) {
      complexValue = new ComplexValue(0.0d, Math.sqrt(Math.abs(discriminant)));
    } else {
      complexValue = new ComplexValue(Math.sqrt(discriminant), 0.0d);
    }
    // First root: real part (−c + √disc)/2, imaginary part halved.
    complexValue.real = (complexValue.real + negatedCoefficient) * 0.5d;
    complexValue.imaginary *= 0.5d;
    ComplexValue complexValue2;
    if (discriminant < 0.0d) {
      complexValue2 = new ComplexValue(0.0d, Math.sqrt(Math.abs(discriminant)));
    } else {
      complexValue2 = new ComplexValue(Math.sqrt(discriminant), 0.0d);
    }
    double secondReal = complexValue2.real;
    double secondImaginary = complexValue2.imaginary * (-1);
    // Second root: real part (−c − √disc)/2, imaginary part negated, which gives the conjugate of
    // the first root in the complex case.
    complexValue2.real = ((secondReal * (-1)) + negatedCoefficient) * 0.5d;
    complexValue2.imaginary = secondImaginary * 0.5d;
    // A spring already at rest on the target takes zero time.
    if (displacement == 0.0d && startVelocity == 0.0d) {
      return 0L;
    }
    // A negative displacement is mirrored to positive, with the velocity flipped along with it, so
    // the formulas below only handle abs.
    if (displacement < 0.0d) {
      startVelocity = -startVelocity;
    }
    double abs = Math.abs(displacement);
    double lastStep = Double.MAX_VALUE;
    // Overdamped case, x(t) = c1·e^(r1·t) + c2·e^(r2·t). The first guesses come from each term
    // alone reaching the threshold, and the later finite guess is kept.
    if (damping > 1.0d) {
      double firstRoot = complexValue.real;
      double secondRoot = complexValue2.real;
      double rootDifference = firstRoot - secondRoot;
      double secondCoefficient = ((firstRoot * abs) - startVelocity) / rootDifference;
      double firstCoefficient = abs - secondCoefficient;
      double time = Math.log(Math.abs(threshold / firstCoefficient)) / firstRoot;
      double secondTime = Math.log(Math.abs(threshold / secondCoefficient)) / secondRoot;
      if (Double.isInfinite(time) || Double.isNaN(time)) {
        time = secondTime;
      } else if (!Double.isInfinite(secondTime) && !Double.isNaN(secondTime)) {
        time = Math.max(time, secondTime);
      }
      double firstSlope = firstCoefficient * firstRoot;
      // peakTime zeroes the derivative. Newton solves x(t) + threshold = 0. With no positive peak,
      // or a peak overshoot smaller than 1, threshold becomes −1 and the search targets x = +1.
      // With a larger overshoot it stays 1 and targets the crossing at x = −1.
      double peakTime = Math.log(firstSlope / (-secondCoefficient * secondRoot)) / (secondRoot - firstRoot);
      if (Double.isNaN(peakTime) || peakTime <= 0.0d) {
        threshold = -threshold;
      } else if (peakTime > 0.0d
          && -(Math.exp(peakTime * secondRoot) * secondCoefficient + Math.exp(firstRoot * peakTime) * firstCoefficient) < threshold) {
        // With c2 > 0 and c1 < 0, the search restarts from time 0.
        if (secondCoefficient > 0.0d && firstCoefficient < 0.0d) {
          time = 0.0d;
        }
        threshold = -threshold;
      } else {
        // Large overshoot: Newton starts where the second derivative c1·r1²·e^(r1·t) +
        // c2·r2²·e^(r2·t) is zero, the inflection point.
        time = Math.log(-(secondCoefficient * secondRoot * secondRoot) / (firstSlope * firstRoot)) / rootDifference;
      }
      double firstTerm = Math.exp(firstRoot * time) * firstSlope;
      double secondSlope = secondCoefficient * secondRoot;
      // Iteration is skipped when the derivative at the guess is below 1e-4, which avoids dividing
      // by almost nothing.
      if (!(Math.abs(Math.exp(secondRoot * time) * secondSlope + firstTerm) < 0.0001)) {
        // Newton steps stop once a step moves the time less than 0.001 s, or after 100 steps.
        for (int i = 0; lastStep > 0.001 && i < 100; i++) {
          double firstExponent = firstRoot * time;
          double firstValue = Math.exp(firstExponent) * firstCoefficient;
          double secondExponent = secondRoot * time;
          double value = Math.exp(secondExponent) * secondCoefficient + firstValue + threshold;
          double firstDerivative = Math.exp(firstExponent) * firstSlope;
          double nextTime = time - value / (Math.exp(secondExponent) * secondSlope + firstDerivative);
          lastStep = Math.abs(time - nextTime);
          time = nextTime;
        }
      }
      // Seconds are truncated to whole milliseconds, then converted to nanoseconds; 0.2537 s
      // becomes 253 ms, then 253000000 ns.
      return (long) (time * 1000.0d) * 1000000L;
    } else if (damping < 1.0d) {
      double root = complexValue.real;
      double coefficient = (startVelocity - (root * abs)) / complexValue.imaginary;
      double time = Math.log(threshold / Math.sqrt(coefficient * coefficient + abs * abs)) / root;
      return (long) (time * 1000.0d) * 1000000L;
    } else {
      double root = complexValue.real;
      double rootTimesDisplacement = root * abs;
      double coefficient = startVelocity - rootTimesDisplacement;
      double time = Math.log(Math.abs(threshold / abs)) / root;
      double logEstimate;
      double initialLog = logEstimate = Math.log(Math.abs(threshold / coefficient));
      // Six fixed-point steps refine the time at which the t·e^(r·t) term alone reaches the
      // threshold.
      for (int i = 0; i < 6; i++) {
        logEstimate = initialLog - Math.log(Math.abs(logEstimate / root));
      }
      double secondTime = logEstimate / root;
      if (Double.isInfinite(time) || Double.isNaN(time)) {
        time = secondTime;
      } else if (!Double.isInfinite(secondTime) && !Double.isNaN(secondTime)) {
        time = Math.max(time, secondTime);
      }
      // peakTime zeroes the derivative of (x0 + c·t)·e^(r·t); peakValue is x at that time.
      double peakTime = -(rootTimesDisplacement + coefficient) / (root * coefficient);
      double peakExponent = root * peakTime;
      double peakBase = Math.exp(peakExponent) * abs;
      double peakValue = Math.exp(peakExponent) * (coefficient * peakTime) + peakBase;
      if (Double.isNaN(peakTime) || peakTime <= 0.0d) {
        threshold = -threshold;
      } else if (peakTime > 0.0d && -peakValue < threshold) {
        threshold = -threshold;
        time = coefficient < 0.0d && abs > 0.0d ? 0.0d : time;
      } else {
        // Large overshoot: start from the inflection point, t = −2/r − x0/c.
        time = -(2.0 / root) - abs / coefficient;
      }
      // Same stopping rule as the overdamped branch; the denominator is the derivative
      // e^(r·t)·(c·(1 + r·t) + r·x0).
      for (int i = 0; lastStep > 0.001 && i < 100; i++) {
        double exponent = root * time;
        double nextTime = time
            - (Math.exp(exponent) * (coefficient * time + abs) + threshold) / (Math.exp(exponent) * ((1 + exponent) * coefficient + rootTimesDisplacement));
        lastStep = Math.abs(time - nextTime);
        time = nextTime;
      }
      return (long) (time * 1000.0d) * 1000000L;
    }
  }

  @Override
  public float getSpringVelocity(float initialValue, float targetValue, float initialVelocity) {
    // Overrides the interface default and reports zero whatever the arguments.
    return 0.0F;
  }
}
