/*
 * Onboarding action carrying a target page index; instances with the same index are equal and hash
 * to the index itself.
 */
package app.dralelor;


public final class SetCurrentPageIndexAction extends OnboardingAction {
    public final int index;

    public SetCurrentPageIndexAction(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof SetCurrentPageIndexAction) && this.index == ((SetCurrentPageIndexAction) obj).index);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        // An index of 3 prints as "SetCurrentPageIndex(index=3)".
        return new StringBuilder("SetCurrentPageIndex(index=").append(this.index).append(")").toString();
    }
}
