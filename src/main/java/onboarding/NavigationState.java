/*
 * Immutable pair of flags saying whether the previous and next buttons are enabled, with
 * value-based equality and hashing.
 */
package onboarding;

public final class NavigationState {
    public final boolean nextButtonIsEnabled;
    public final boolean previousButtonIsEnabled;

    /**
     * Argument order is previous first, then next, which is the reverse of the field declaration
     * order.
     */
    public NavigationState(boolean z, boolean z10) {
        this.previousButtonIsEnabled = z;
        this.nextButtonIsEnabled = z10;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigationState)) {
            return false;
        }
        NavigationState navigationState = (NavigationState) obj;
        return this.previousButtonIsEnabled == navigationState.previousButtonIsEnabled && this.nextButtonIsEnabled == navigationState.nextButtonIsEnabled;
    }

    @Override
    public final int hashCode() {
        // Previous hash times 31 plus next hash; Boolean.hashCode gives 1231 for true and 1237 for
        // false, so (previous true, next false) gives 38161 + 1237 = 39398.
        return Boolean.hashCode(this.nextButtonIsEnabled) + (Boolean.hashCode(this.previousButtonIsEnabled) * 31);
    }

    @Override
    public final String toString() {
        return "OnboardingViewState(previousButtonIsEnabled=" + this.previousButtonIsEnabled + ", nextButtonIsEnabled=" + this.nextButtonIsEnabled + ")";
    }
}
