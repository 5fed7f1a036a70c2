/*
 * A queued task that carries whether the new-exam-version prompt should show. Equality and hash
 * depend only on that flag.
 */
package app.home.model;


public final class SetShowNewExamVersionPrompt extends QueuedTask {
    public final boolean show;

    public SetShowNewExamVersionPrompt(boolean show) {
        this.show = show;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof SetShowNewExamVersionPrompt))
            return false;
        SetShowNewExamVersionPrompt that = (SetShowNewExamVersionPrompt) other;
        // Two prompts are equal exactly when their show flags match.
        if (this.show != that.show)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Yields 1231 for true and 1237 for false.
        return Boolean.hashCode(this.show);
    }

    @Override
    public final String toString() {
        return new StringBuilder("SetShowNewExamVersionPrompt(show=").append(this.show).append(")").toString();
    }
}
