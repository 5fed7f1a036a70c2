package app.license;

/** What the licence form tells its sheet once a submission ends (FragmentStateOption). */
public abstract class StateOption {
    public StateOption() {}
}
