/*
 * Value-style action with one final boolean, isChecked, from which its equality, hash and text are
 * all derived.
 */
package brilenia;


public final class SetAnsweredQuestionsIsChecked extends QuizAction
{
    public final boolean isChecked;

    public SetAnsweredQuestionsIsChecked(boolean isChecked) {
        super();

        this.isChecked = isChecked;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SetAnsweredQuestionsIsChecked(isChecked=").append(this.isChecked).append(")").toString();
    }

    @Override
    public final int hashCode() {
        // Equal flags give equal hashes, which keeps hashCode consistent with equals.
        return Boolean.hashCode(this.isChecked);
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference is equal at once; otherwise both type and flag must match, so null or
        // another action type gives false.
        if (this != other) {
            if (other instanceof SetAnsweredQuestionsIsChecked) {
                SetAnsweredQuestionsIsChecked action = (SetAnsweredQuestionsIsChecked)other;
                if (this.isChecked == action.isChecked) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
