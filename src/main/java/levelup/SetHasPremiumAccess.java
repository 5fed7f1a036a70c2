/*
 * Action carrying whether premium access is available.
 */
package levelup;

public final class SetHasPremiumAccess extends LevelUpAction {
    public final boolean hasPremiumAccess;

    public SetHasPremiumAccess(boolean hasPremiumAccess) {
        this.hasPremiumAccess = hasPremiumAccess;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetHasPremiumAccess)) return false;

        SetHasPremiumAccess other = (SetHasPremiumAccess) obj;
        // Two instances are equal exactly when their hasPremiumAccess values match, and the hash
        // follows the same boolean.
        return hasPremiumAccess == other.hasPremiumAccess;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(hasPremiumAccess);
    }

    @Override
    public final String toString() {
        return "SetHasPremiumAccess(hasPremiumAccess=" + hasPremiumAccess + ")";
    }
}
