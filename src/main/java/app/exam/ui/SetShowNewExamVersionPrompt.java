/*
 * ExamEvent that carries one boolean; its equality, hash and text all come from show alone.
 */
package app.exam.ui;


public final class SetShowNewExamVersionPrompt extends ExamEvent {
    public final boolean show;

    public SetShowNewExamVersionPrompt(boolean show) {
        this.show = show;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Other types and null compare unequal, and two instances with the same show value
            // compare equal.
            return !(other instanceof SetShowNewExamVersionPrompt) ? false : this.show == ((SetShowNewExamVersionPrompt)other).show;
        }
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, because equal show values give equal hashes.
        return Boolean.hashCode(this.show);
    }

    @Override
    public final String toString() {
        // For example, show true gives SetShowNewExamVersionPrompt(show=true).
        return new StringBuilder("SetShowNewExamVersionPrompt(show=").append(this.show).append(")").toString();
    }
}
