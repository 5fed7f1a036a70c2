package quiz.results;

/**
 * Base for empty-state rows; viewType is the list view type the row uses.
 */
public abstract class EmptyStateRow {
    public final int viewType;

    public EmptyStateRow(int viewType) {
        this.viewType = viewType;
    }
}
