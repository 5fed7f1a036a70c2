/*
 * Carries a missed-question count as an immutable Event that is compared by value.
 */
package quiz.missed;


public final class SetMissedQuestionsCount extends Event {
    public final int missedQuestionsCount;

    public SetMissedQuestionsCount(int missedQuestionsCount) {
        this.missedQuestionsCount = missedQuestionsCount;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also covers null, so comparing with null returns false.
        if (!(obj instanceof SetMissedQuestionsCount)) {
            return false;
        }
        return this.missedQuestionsCount == ((SetMissedQuestionsCount) obj).missedQuestionsCount;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so a count of 7 hashes to 7.
        return Integer.hashCode(this.missedQuestionsCount);
    }

    @Override // java.lang.Object
    public final String toString() {
        // For a count of 12, this gives SetMissedQuestionsCount(missedQuestionsCount=12).
        return new StringBuilder("SetMissedQuestionsCount(missedQuestionsCount=").append(this.missedQuestionsCount).append(")").toString();
    }
}
