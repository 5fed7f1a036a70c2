/*
 * Immutable action holding one isChecked flag, compared, hashed and printed by that flag alone.
 */
package brilenia;


public final class SetMissedQuestionsIsChecked extends QuizAction
{
    public final boolean isChecked;

    public SetMissedQuestionsIsChecked(final boolean isChecked)
    {
        super();

        this.isChecked = isChecked;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SetMissedQuestionsIsChecked(isChecked=").append(this.isChecked).append(")").toString();
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isChecked);
    }

    @Override
    public final boolean equals(final Object o) {
        // Identity wins first; after that an object must be this type with an equal isChecked, so
        // null gives false.
        if (this != o) {
            if (o instanceof SetMissedQuestionsIsChecked) {
                if (this.isChecked == ((SetMissedQuestionsIsChecked)o).isChecked) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
