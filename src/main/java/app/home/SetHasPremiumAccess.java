/*
 * Immutable action that carries a hasPremiumAccess flag. equals compares only that flag, and
 * hashCode uses Boolean.hashCode of it, so both stay consistent.
 */
package app.home;


public final class SetHasPremiumAccess extends UiAction {
    public final boolean hasPremiumAccess;

    public SetHasPremiumAccess(boolean hasPremiumAccess) {
        this.hasPremiumAccess = hasPremiumAccess;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetHasPremiumAccess)) {
            return false;
        }
        return this.hasPremiumAccess == ((SetHasPremiumAccess) obj).hasPremiumAccess;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.hasPremiumAccess);
    }

    public final String toString() {
        return new StringBuilder("SetHasPremiumAccess(hasPremiumAccess=").append(this.hasPremiumAccess).append(")").toString();
    }
}
