/*
 * Onboarding event that carries how many pages were viewed. Two events are equal exactly when
 * their counts match.
 */
package onboarding;

import format.FormatUtils;

public final class NavigateBackEvent extends OnboardingEvent {
    public final int pagesViewed;

    public NavigateBackEvent(int i) {
        this.pagesViewed = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NavigateBackEvent) && this.pagesViewed == ((NavigateBackEvent) obj).pagesViewed;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so 3 pages hash to 3.
        return Integer.hashCode(this.pagesViewed);
    }

    @Override
    public final String toString() {
        return FormatUtils.appendField(new StringBuilder("GoToCreateAccount(pagesViewed="), this.pagesViewed, ")");
    }
}
