package quiz.results;

/**
 * Base for empty-state rows; viewType is the list view type the row uses.
 */
public abstract class EmptyStateRow {
    /**
     * Empty state of a list filtered by subjects that has no question to show.
     */
    public static final EmptyStateRow NO_SUBJECTS = new EmptyStateRow(7) { };

    public final int viewType;

    public EmptyStateRow(int viewType) {
        this.viewType = viewType;
    }
}
