/*
 * Empty abstract base that Flag extends; it declares no members.
 */
package belvevan;

public abstract class FlagBase {
}
