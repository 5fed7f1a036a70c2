/*
 * Builds one reusable VectorConverterPair per value kind at class load. Each pair joins a
 * from-vector function with the matching to-vector function taken from VectorConverters, so
 * callers share these instances instead of building converters.
 */
package app.anim;

public abstract class ConverterPairs {
  public static final VectorConverterPair dpToVector;

  public static final VectorConverterPair offsetToVector;

  public static final VectorConverterPair sizeToVector;

  public static final VectorConverterPair rectToVector;

  public static final VectorConverterPair intOffsetToVector;

  public static final VectorConverterPair intSizeToVector;

  public static final VectorConverterPair pointToVector;

  public static final VectorConverterPair colorToVector;

  public static final VectorConverterPair insetsToVector;

  static {
    // Argument order is fromVector first, then toVector, as the VectorConverterPair constructor
    // expects; swapping them would invert the conversion.
    dpToVector = new VectorConverterPair(VectorConverters.dpFromVector, VectorConverters.dpToVector);
    sizeToVector = new VectorConverterPair(VectorConverters.sizeFromVector, VectorConverters.sizeToVector);
    offsetToVector = new VectorConverterPair(VectorConverters.offsetFromVector, VectorConverters.offsetToVector);
    rectToVector = new VectorConverterPair(VectorConverters.rectFromVector, VectorConverters.rectToVector);
    intOffsetToVector = new VectorConverterPair(VectorConverters.intOffsetFromVector, VectorConverters.intOffsetToVector);
    intSizeToVector = new VectorConverterPair(VectorConverters.intSizeFromVector, VectorConverters.intSizeToVector);
    pointToVector = new VectorConverterPair(VectorConverters.pointFromVector, VectorConverters.pointToVector);
    // The pairs do not depend on one another, so the order of assignments in this block has no
    // meaning.
    colorToVector = new VectorConverterPair(VectorConverters.colorFromVector, VectorConverters.colorToVector);
    insetsToVector = new VectorConverterPair(VectorConverters.insetsFromVector, VectorConverters.insetsToVector);
  }
}
