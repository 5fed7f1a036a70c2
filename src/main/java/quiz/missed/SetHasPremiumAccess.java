package quiz.missed;

import androidx.lifecycle.j0_2;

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
        if (!(obj instanceof SetHasPremiumAccess)) {
            return false;
        }
        return this.hasPremiumAccess == ((SetHasPremiumAccess) obj).hasPremiumAccess;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.hashCode(this.hasPremiumAccess);
    }

    @Override // java.lang.Object
    public final String toString() {
        return j0_2.t(new StringBuilder("SetHasPremiumAccess(hasPremiumAccess="), this.hasPremiumAccess, ")");
    }
}
