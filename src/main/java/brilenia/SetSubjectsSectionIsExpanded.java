package brilenia;

import androidx.lifecycle.j0_2;

public final class SetSubjectsSectionIsExpanded extends QuizAction
{
    /**
     * Sole state; equals and hashCode depend on it alone.
     */
    public final boolean isExpanded;

    public SetSubjectsSectionIsExpanded(final boolean isExpanded) {
        super();

        this.isExpanded = isExpanded;
    }

    @Override
    public final String toString() {
        // Text looks like SetSubjectsSectionIsExpanded(isExpanded=true).
        return j0_2.t(new StringBuilder("SetSubjectsSectionIsExpanded(isExpanded="), this.isExpanded, ")");
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isExpanded);
    }

    @Override
    public final boolean equals(final Object o) {
        // Equal only to another SetSubjectsSectionIsExpanded with the same flag.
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
