/*
 * Key whose instances all equal one another, with a fixed hash code of -3 that stays consistent
 * with that equality.
 */
package compose.layout;

public final class ConstantKey {
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConstantKey) {
            ((ConstantKey) obj).getClass();
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -3;
    }
}
