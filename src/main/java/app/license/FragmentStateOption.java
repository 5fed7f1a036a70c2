/*
 * Two fixed StateOption instances, ACTIVE and INACTIVE, with no fields of their own.
 */
package app.license;

public final class FragmentStateOption extends StateOption {
    public static final FragmentStateOption ACTIVE = new FragmentStateOption();
    public static final FragmentStateOption INACTIVE = new FragmentStateOption();
}
