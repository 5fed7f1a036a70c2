/*
 * Onboarding event that records the number of pages viewed; equality and hashing depend on that
 * count alone.
 */
package onboarding;

import format.FormatUtils;

public final class NavigateNextEvent extends OnboardingEvent {
    public final int pagesViewed;

    public NavigateNextEvent(int i) {
        this.pagesViewed = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NavigateNextEvent) && this.pagesViewed == ((NavigateNextEvent) obj).pagesViewed;
    }

    @Override
    public final int hashCode() {
        // The hash is the count itself, e.g. 5 pages give 5.
        return Integer.hashCode(this.pagesViewed);
    }

    @Override
    public final String toString() {
        return FormatUtils.appendField(new StringBuilder("GoToLogin(pagesViewed="), this.pagesViewed, ")");
    }
}
