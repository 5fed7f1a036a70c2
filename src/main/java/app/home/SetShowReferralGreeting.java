/*
 * Immutable action that carries one show flag. Equality, hashing and the toString text all depend
 * only on that flag.
 */
package app.home;


public final class SetShowReferralGreeting extends UiAction {
    public final boolean show;

    public SetShowReferralGreeting(boolean show) {
        this.show = show;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetShowReferralGreeting)) {
            return false;
        }
        return this.show == ((SetShowReferralGreeting) obj).show;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.show);
    }

    public final String toString() {
        return new StringBuilder("SetShowReferralGreeting(show=").append(this.show).append(")").toString();
    }
}
