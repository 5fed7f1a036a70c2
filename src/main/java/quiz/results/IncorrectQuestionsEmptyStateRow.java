/*
 * Empty-state row whose INSTANCE carries view type 4. equals ignores viewType, so every
 * IncorrectQuestionsEmptyStateRow equals every other and all of them share one constant hash code.
 */
package quiz.results;

public final class IncorrectQuestionsEmptyStateRow extends EmptyStateRow {
    public static final IncorrectQuestionsEmptyStateRow INSTANCE = new IncorrectQuestionsEmptyStateRow(4);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IncorrectQuestionsEmptyStateRow)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1848554663;
    }

    @Override
    public final String toString() {
        return "IncorrectQuestionsEmptyStateRow";
    }

    public IncorrectQuestionsEmptyStateRow(int i) {
        super(i);
    }
}
