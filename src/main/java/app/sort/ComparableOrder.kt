/*
 * Compares Comparable values in natural or reversed order, chosen by kind: 0 compares a to b, and
 * any other value swaps the operands.
 */
package app.sort

import java.util.Comparator

class ComparableOrder(val kind: Int) : Comparator<Comparable<Any>> {

  companion object {
    @JvmField
    val naturalOrder = ComparableOrder(0)

    @JvmField
    val reverseOrder = ComparableOrder(1)
  }

  override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
    return when (kind) {
      0 -> {
        val value0 = a
        val value1 = b
        value0.compareTo(value1)
      }
      else -> {
        val value0 = a
        val value1 = b
        value1.compareTo(value0)
      }
    }
  }

  /**
   * Returns the shared opposite instance rather than wrapping this one.
   */
  override fun reversed(): Comparator<Comparable<Any>> = when (kind) {
    0 -> reverseOrder
    else -> naturalOrder
  }
}
