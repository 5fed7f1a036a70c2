/*
 * Action that carries one final hasAccess boolean; its equals, hashCode and toString depend only
 * on that value.
 */
package brilenia;


public final class SetHasPremiumAccess extends QuizAction
{
    public final boolean hasAccess;

    public SetHasPremiumAccess(final boolean hasAccess)
    {
        super();
        this.hasAccess = hasAccess;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SetHasPremiumAccess(hasAccess=").append(this.hasAccess).append(")").toString();
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.hasAccess);
    }

    @Override
    public final boolean equals(final Object o) {
        // Another instance of this type with the same hasAccess is equal; anything else, including
        // null, is not.
        if (this != o) {
            if (o instanceof SetHasPremiumAccess) {
                if (this.hasAccess == ((SetHasPremiumAccess)o).hasAccess) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
