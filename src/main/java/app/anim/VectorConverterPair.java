/*
 * Holds two one-argument functions, one converting from the vector form and one converting into
 * it.
 */
package app.anim;

import kotlin.jvm.functions.Function1;

public final class VectorConverterPair {
  public final Function1 fromVector;

  public final Function1 toVector;

  public VectorConverterPair(Function1 fromVector, Function1 toVector) {
    this.fromVector = fromVector;
    this.toVector = toVector;
  }
}
