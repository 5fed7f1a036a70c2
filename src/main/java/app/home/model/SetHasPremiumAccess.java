/*
 * A queued task that carries one premium-access flag, with value equality, so two tasks holding
 * the same flag compare equal.
 */
package app.home.model;


public final class SetHasPremiumAccess extends QueuedTask {
    public final boolean hasPremiumAccess;

    public SetHasPremiumAccess(boolean hasPremiumAccess) {
        this.hasPremiumAccess = hasPremiumAccess;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof SetHasPremiumAccess))
            return false;
        SetHasPremiumAccess that = (SetHasPremiumAccess) other;
        // Equality rests only on the flag, because it is the sole field.
        if (this.hasPremiumAccess != that.hasPremiumAccess)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Yields 1231 for true and 1237 for false, matching the two possible equality classes.
        return Boolean.hashCode(this.hasPremiumAccess);
    }

    @Override
    public final String toString() {
        return new StringBuilder("SetHasPremiumAccess(hasPremiumAccess=").append(this.hasPremiumAccess).append(")").toString();
    }
}
