/*
 * Header row with fixed row type 0.
 */
package levelup;

public final class HeaderItem extends PageItem {
    public final int textRes;

    public HeaderItem(int textRes) {
        super(0);
        this.textRes = textRes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Equality and hash depend only on textRes; for example, two HeaderItem(5) values are
        // equal.
        if (!(obj instanceof HeaderItem)) return false;

        HeaderItem headerRow = (HeaderItem) obj;
        return textRes == headerRow.textRes;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(textRes);
    }

    @Override
    public final String toString() {
        return "HeaderRow(textRes=" + textRes + ")";
    }
}
