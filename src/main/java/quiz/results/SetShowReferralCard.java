/*
 * Quiz action with no fields whose toString reports show=false. Every instance equals every other,
 * and hashCode is Boolean.hashCode(false), 1237, for all instances.
 */
package quiz.results;

public final class SetShowReferralCard extends QuizAction {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetShowReferralCard)) {
            return false;
        }
        ((SetShowReferralCard) obj).getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(false);
    }

    @Override
    public final String toString() {
        return "SetShowReferralCard(show=false)";
    }
}
