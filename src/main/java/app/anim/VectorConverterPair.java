package app.anim;

import functions.Consumer;

/**
 * Holds the two directions of one value conversion. Nothing here rejects null.
 */
public final class VectorConverterPair {
  public final Consumer fromVector;

  public final Consumer toVector;

  public VectorConverterPair(Consumer fromVector, Consumer toVector) {
    this.fromVector = fromVector;
    this.toVector = toVector;
  }
}
