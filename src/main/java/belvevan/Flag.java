/*
 * Two shared Flag instances. Flag does not override equals, so they compare by reference.
 */
package belvevan;

public final class Flag extends FlagBase {
    public static final Flag enabled = new Flag();
    public static final Flag disabled = new Flag();
}
