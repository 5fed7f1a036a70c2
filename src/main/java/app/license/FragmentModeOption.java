/*
 * Three fixed LoadingState instances with no fields of their own, told apart only by identity.
 */
package app.license;

public final class FragmentModeOption extends LoadingState {
    public static final FragmentModeOption FIRST = new FragmentModeOption();
    public static final FragmentModeOption SECOND = new FragmentModeOption();
    public static final FragmentModeOption THIRD = new FragmentModeOption();
}
