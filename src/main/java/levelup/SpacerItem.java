/*
 * Spacer row; the shared instance uses row type 2.
 */
package levelup;

public final class SpacerItem extends PageItem {
    public static final SpacerItem instance = new SpacerItem(2);

    public SpacerItem(int rowType) {
        super(rowType);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        // Any SpacerItem is equal to any other whatever its row type, so hashCode is a constant.
        return obj instanceof SpacerItem;
    }

    @Override
    public final int hashCode() {
        return 359495751;
    }

    @Override
    public final String toString() {
        return "ResetProgressRow";
    }
}
