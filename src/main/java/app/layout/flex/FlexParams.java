/*
 * Immutable bundle of a FlexMode, an Analytics strategy and two flags, all set once in the
 * constructor.
 */
package app.layout.flex;

public final class FlexParams {
  public static final FlexParams EMPTY = new FlexParams(null, false);

  public final FlexMode parent;

  public final Analytics strategy;

  public final boolean isFlexible;

  public final boolean isBase;

  public FlexParams(FlexMode parent, Analytics strategy, boolean isFlexible, boolean isBase) {
    this.parent = parent;
    this.strategy = strategy;
    this.isFlexible = isFlexible;
    this.isBase = isBase;
  }

  /**
   * Leaves strategy null and isBase false; EMPTY is built this way with no mode and not flexible.
   */
  public FlexParams(FlexMode flexMode, boolean isFlexible) {
    this(flexMode, null, isFlexible, false);
  }
}
