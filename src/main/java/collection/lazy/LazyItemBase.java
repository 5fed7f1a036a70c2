/*
 * Declares an empty abstract base class with no members.
 */
package collection.lazy;

public abstract class LazyItemBase {
}
