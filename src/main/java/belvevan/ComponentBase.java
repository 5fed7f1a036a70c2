/*
 * Empty abstract base type with no fields or methods of its own.
 */
package belvevan;

public abstract class ComponentBase {
}
