/*
 * Carries a premium-access flag as an immutable Event that is compared by value.
 */
package quiz.missed;


public final class SetHasPremiumAccess extends Event {
    public final boolean hasPremiumAccess;

    public SetHasPremiumAccess(boolean hasPremiumAccess) {
        this.hasPremiumAccess = hasPremiumAccess;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) is false.
        if (!(obj instanceof SetHasPremiumAccess)) {
            return false;
        }
        return this.hasPremiumAccess == ((SetHasPremiumAccess) obj).hasPremiumAccess;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Equal flags give equal hashes, which keeps hashCode consistent with equals.
        return Boolean.hashCode(this.hasPremiumAccess);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Produces text such as SetHasPremiumAccess(hasPremiumAccess=true).
        return new StringBuilder("SetHasPremiumAccess(hasPremiumAccess=").append(this.hasPremiumAccess).append(")").toString();
    }
}
