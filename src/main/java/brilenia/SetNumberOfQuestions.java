/*
 * Action carrying one final int number; equality, hash and text follow from that number alone.
 */
package brilenia;


public final class SetNumberOfQuestions extends QuizAction
{
    public final int number;

    public SetNumberOfQuestions(final int number) {
        super();

        this.number = number;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SetNumberOfQuestions(number=").append(this.number).append(")").toString();
    }

    @Override
    public final int hashCode() {
        final int number = this.number;
        int result;
        // Both branches give the number itself, because Integer.hashCode returns its argument: 12
        // hashes to 12 and 0 to 0.
        if (number != 0) {
            result = Integer.hashCode(number);
        }
        else {
            result = 0;
        }
        return result;
    }

    @Override
    public final boolean equals(final Object o) {
        // Equal only for the same type with the same number, so null or a different count gives
        // false.
        if (this != o) {
            if (o instanceof SetNumberOfQuestions) {
                if (this.number == ((SetNumberOfQuestions)o).number) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

}
