/*
 * Abstract base with no state; FragmentModeOption extends it with three fixed instances.
 */
package app.license;

public abstract class LoadingState {

    public LoadingState() {

    }

}
