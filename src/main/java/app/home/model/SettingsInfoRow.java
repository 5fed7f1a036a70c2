/*
 * An immutable SettingsRow2 entry holding an id and a text. Equality and hash cover both ints.
 */
package app.home.model;


public final class SettingsInfoRow extends SettingsRow2 {

    public final int id;
    public final int textRes;

    public SettingsInfoRow(int id, int textRes) {
        // Every info row uses view type 1 under SettingsRow2.
        super(1);
        this.id = id;
        this.textRes = textRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof SettingsInfoRow))
            return false;
        SettingsInfoRow that = (SettingsInfoRow) other;
        // Both id and textRes must match; the class check beforehand rejects null and other row
        // kinds.
        if (this.id != that.id)
            return false;
        if (this.textRes != that.textRes)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.id);
        // Standard 31 fold: id 2 and textRes 5 give 31*2+5 = 67.
        result = 31 * result + Integer.hashCode(this.textRes);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Row(id=");
        sb.append(this.id).append(", textRes=");
        return sb.append(this.textRes).append(")").toString();
    }
}
