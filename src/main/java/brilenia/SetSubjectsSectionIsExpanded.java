/*
 * Action with one final isExpanded flag; two instances are equal exactly when their flags agree.
 */
package brilenia;


public final class SetSubjectsSectionIsExpanded extends QuizAction
{
    public final boolean isExpanded;

    public SetSubjectsSectionIsExpanded(final boolean isExpanded) {
        super();

        this.isExpanded = isExpanded;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SetSubjectsSectionIsExpanded(isExpanded=").append(this.isExpanded).append(")").toString();
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isExpanded);
    }

    @Override
    public final boolean equals(final Object o) {
        // Apart from identity, the other object must be this type with the same isExpanded; null
        // yields false.
        if (this != o) {
            if (o instanceof SetSubjectsSectionIsExpanded) {
                if (this.isExpanded == ((SetSubjectsSectionIsExpanded)o).isExpanded) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
