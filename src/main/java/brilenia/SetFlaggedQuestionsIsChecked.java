/*
 * Action that carries a single final isChecked flag; two instances are interchangeable exactly
 * when their flags are equal.
 */
package brilenia;


public final class SetFlaggedQuestionsIsChecked extends QuizAction
{
    public final boolean isChecked;

    public SetFlaggedQuestionsIsChecked(final boolean isChecked)
    {
        super();

        this.isChecked = isChecked;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SetFlaggedQuestionsIsChecked(isChecked=").append(this.isChecked).append(")").toString();
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isChecked);
    }

    @Override
    public final boolean equals(final Object o) {
        // Equal only for the same type with the same flag; null fails the instanceof test and
        // returns false.
        if (this != o) {
            if (o instanceof SetFlaggedQuestionsIsChecked) {
                if (this.isChecked == ((SetFlaggedQuestionsIsChecked)o).isChecked) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
