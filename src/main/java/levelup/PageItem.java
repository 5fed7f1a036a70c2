package levelup;

/**
 * A row in the list, with its row type.
 */
public abstract class PageItem {
    /**
     * Fixed per subclass: header 0, spacer 2, error 3.
     */
    public final int rowType;

    public PageItem(int rowType) {
        this.rowType = rowType;
    }
}
