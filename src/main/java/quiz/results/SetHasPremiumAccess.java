/*
 * Quiz action carrying one flag, hasPremiumAccess. Two instances are equal exactly when their
 * flags match. hashCode is Boolean.hashCode of the flag, 1231 for true and 1237 for false, so
 * equal actions always hash alike.
 */
package quiz.results;

public final class SetHasPremiumAccess extends QuizAction {
    public final boolean hasPremiumAccess;

    public SetHasPremiumAccess(boolean hasPremiumAccess) {
        this.hasPremiumAccess = hasPremiumAccess;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetHasPremiumAccess)) {
            return false;
        }
        if (this.hasPremiumAccess == ((SetHasPremiumAccess) obj).hasPremiumAccess) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.hasPremiumAccess);
    }

    @Override
    public final String toString() {
        return "SetHasPremiumAccess(hasPremiumAccess=" + this.hasPremiumAccess + ")";
    }
}
