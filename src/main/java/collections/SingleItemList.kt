/*
 * A ComponentFactory that holds other factories, iterates over them, compares and hashes by list
 * contents, and gives its one element's singleValue, failing unless exactly one is held.
 */
package collections

class SingleItemList : ComponentFactory(), Iterable<ComponentFactory> {

    val items = ArrayList<ComponentFactory>()

    override val singleValue: String
        get() {
            check(items.size == 1) { "Array must have size 1, but has size ${items.size}" }
            return items[0].singleValue
        }

    override fun equals(other: Any?) = other === this || other is SingleItemList && other.items == items

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun iterator() = items.iterator()
}
