/*
 * Result carrying a question count, compared and hashed by that count alone.
 */
package app.ralrotec;

public final class MissedQuestionsRalroTecResult extends RalroTecResult {
    public final int questionCount;

    public MissedQuestionsRalroTecResult(int i) {
        this.questionCount = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MissedQuestionsRalroTecResult)) {
            return false;
        }
        MissedQuestionsRalroTecResult missedQuestionsRalroTecResult = (MissedQuestionsRalroTecResult) obj;
        // Two separate results built with the same count, for example 10 and 10, are equal.
        return this.questionCount == missedQuestionsRalroTecResult.questionCount;
    }

    public final int hashCode() {
        // The hash is the count's own Integer hash, consistent with equals.
        return Integer.hashCode(this.questionCount);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("MissedQuestionsRalroTecResult(questionCount=");
        return builder.append(this.questionCount).append(")").toString();
    }
}
