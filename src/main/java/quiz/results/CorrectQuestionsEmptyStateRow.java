/*
 * Empty-state row whose INSTANCE carries view type 5. equals ignores viewType, so every
 * CorrectQuestionsEmptyStateRow equals every other and all return the same constant hash.
 */
package quiz.results;

public final class CorrectQuestionsEmptyStateRow extends EmptyStateRow {
    public static final CorrectQuestionsEmptyStateRow INSTANCE = new CorrectQuestionsEmptyStateRow(5);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CorrectQuestionsEmptyStateRow)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1278073118;
    }

    @Override
    public final String toString() {
        return "CorrectQuestionsEmptyStateRow";
    }

    public CorrectQuestionsEmptyStateRow(int i) {
        super(i);
    }
}
