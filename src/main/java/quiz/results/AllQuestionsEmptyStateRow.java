/*
 * Empty-state row whose INSTANCE carries view type 2 in EmptyStateRow. equals ignores viewType, so
 * any AllQuestionsEmptyStateRow, even new AllQuestionsEmptyStateRow(9), equals INSTANCE and shares
 * its constant hash.
 */
package quiz.results;

public final class AllQuestionsEmptyStateRow extends EmptyStateRow {
    public static final AllQuestionsEmptyStateRow INSTANCE = new AllQuestionsEmptyStateRow(2);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AllQuestionsEmptyStateRow)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 107529365;
    }

    @Override
    public final String toString() {
        return "AllQuestionsEmptyStateRow";
    }

    public AllQuestionsEmptyStateRow(int i) {
        super(i);
    }
}
