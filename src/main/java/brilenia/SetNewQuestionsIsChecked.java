/*
 * Action wrapping one final isChecked value; instances with the same value are equal and share a
 * hash.
 */
package brilenia;


public final class SetNewQuestionsIsChecked extends QuizAction
{
    public final boolean isChecked;

    public SetNewQuestionsIsChecked(final boolean isChecked)
    {
        super();

        this.isChecked = isChecked;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SetNewQuestionsIsChecked(isChecked=").append(this.isChecked).append(")").toString();
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isChecked);
    }

    @Override
    public final boolean equals(final Object o) {
        // A different object must be a SetNewQuestionsIsChecked with the same flag; null and other
        // types give false.
        if (this != o) {
            if (o instanceof SetNewQuestionsIsChecked) {
                if (this.isChecked == ((SetNewQuestionsIsChecked)o).isChecked) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


}
