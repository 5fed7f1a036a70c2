/*
 * Error row; the shared instance uses row type 3.
 */
package levelup;

public final class ErrorItem extends PageItem {
    public static final ErrorItem instance = new ErrorItem(3);

    public ErrorItem(int rowType) {
        super(rowType);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        // Any ErrorItem is equal to any other whatever its row type, which is why hashCode is a
        // constant.
        return obj instanceof ErrorItem;
    }

    @Override
    public final int hashCode() {
        return -967076012;
    }

    @Override
    public final String toString() {
        return "InlineErrorRow";
    }
}
