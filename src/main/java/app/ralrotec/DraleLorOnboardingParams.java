/*
 * Configuration with no data: all instances are equal to one another under one constant hash, so
 * the controller's equals check against the shared instance opens DraleLorOnboardingFragment.
 */
package app.ralrotec;

public final class DraleLorOnboardingParams extends navigation.NavControllerFinder {
    public static final DraleLorOnboardingParams instance = new DraleLorOnboardingParams(16);

    public DraleLorOnboardingParams(int i) {
        super(i);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof DraleLorOnboardingParams;
    }

    public final int hashCode() {
        return -1142125558;
    }

    public final String toString() {
        return "DraleLorOnboardingParams";
    }
}
