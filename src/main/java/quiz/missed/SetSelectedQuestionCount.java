/*
 * Carries the chosen question count as an immutable Event. EventMapper builds it from numeric
 * input.
 */
package quiz.missed;


public final class SetSelectedQuestionCount extends Event {
    public final int count;

    public SetSelectedQuestionCount(int count) {
        this.count = count;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetSelectedQuestionCount)) {
            return false;
        }
        // Two events are equal exactly when their counts match.
        return this.count == ((SetSelectedQuestionCount) obj).count;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override // java.lang.Object
    public final String toString() {
        // For a count of 5, this gives SetSelectedQuestionCount(count=5).
        return new StringBuilder("SetSelectedQuestionCount(count=").append(this.count).append(")").toString();
    }
}
