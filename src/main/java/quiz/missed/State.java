package quiz.missed;


/**
 * Holds three immutable values: the missed-question count, the selected count and the
 * premium-access flag. New states come from copy$default, which keeps each field whose mask bit is
 * set and takes the argument for the rest. equals, hashCode and toString cover all three fields.
 */
public final class State {
    public final boolean hasPremiumAccess;
    public final int missedQuestionsCount;
    public final int selectedQuestionCount;

    /**
     * Starts with both counts at zero and no premium access.
     */
    public State() {
        this(0, 0, false);
    }

    public State(int missedQuestionsCount, int selectedQuestionCount, boolean hasPremiumAccess) {
        this.missedQuestionsCount = missedQuestionsCount;
        this.selectedQuestionCount = selectedQuestionCount;
        this.hasPremiumAccess = hasPremiumAccess;
    }

    /**
     * Bit 1 keeps the old missed count, bit 2 the selected count and bit 4 the premium flag. For
     * example, mask 5 with selected 10 keeps the missed count and the flag and sets selected to
     * 10.
     */
    public static State copy$default(State state, int missedQuestionsCount, int selectedQuestionCount, boolean hasPremiumAccess, int mask) {
        if ((mask & 1) != 0) {
            missedQuestionsCount = state.missedQuestionsCount;
        }
        if ((mask & 2) != 0) {
            selectedQuestionCount = state.selectedQuestionCount;
        }
        if ((mask & 4) != 0) {
            hasPremiumAccess = state.hasPremiumAccess;
        }
        // Throws NullPointerException for a null state even when mask is 0 and no field was read.
        state.getClass();
        return new State(missedQuestionsCount, selectedQuestionCount, hasPremiumAccess);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof State)) {
            return false;
        }
        State state = (State) obj;
        return this.missedQuestionsCount == state.missedQuestionsCount && this.selectedQuestionCount == state.selectedQuestionCount && this.hasPremiumAccess == state.hasPremiumAccess;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields with a multiplier of 31. For counts 2 and 3 with false, this gives
        // (2*31+3)*31 + 1237 = 2015 + 1237 = 3252.
        return Boolean.hashCode(this.hasPremiumAccess) + (Integer.hashCode(this.missedQuestionsCount) * 31 + Integer.hashCode(this.selectedQuestionCount)) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("State(missedQuestionsCount=");
        sb.append(this.missedQuestionsCount);
        sb.append(", selectedQuestionCount=");
        sb.append(this.selectedQuestionCount);
        sb.append(", hasPremiumAccess=");
        return sb.append(this.hasPremiumAccess).append(")").toString();
    }

    // Bits of defaultsMask select which counts fall back to 0.
    public State(int missedQuestionsCount, int selectedQuestionCount, int defaultsMask) {
        // The premium flag is always false here. For example, mask 3 yields State(0, 0, false)
        // whatever counts are passed.
        this((defaultsMask & 1) != 0 ? 0 : missedQuestionsCount, (defaultsMask & 2) != 0 ? 0 : selectedQuestionCount, false);
    }
}
