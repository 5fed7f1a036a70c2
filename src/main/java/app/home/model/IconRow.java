/*
 * An immutable SettingsRow holding an icon, a text, an action id and a spacer flag, with value
 * equality over all four fields.
 */
package app.home.model;



public final class IconRow extends SettingsRow {
    public final int actionId;
    public final int iconRes;
    public final boolean spaceIsVisible;
    public final int textRes;

    public IconRow(int iconRes, int textRes, int actionId, boolean spaceIsVisible) {
        // Every IconRow uses view type 7 under SettingsRow.
        super(7);
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.actionId = actionId;
        this.spaceIsVisible = spaceIsVisible;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof IconRow) {
            IconRow that = (IconRow) other;
            // All four fields must match; a different spaceIsVisible alone makes two rows unequal.
            return this.iconRes == that.iconRes &&
                    this.textRes == that.textRes &&
                    this.actionId == that.actionId &&
                    this.spaceIsVisible == that.spaceIsVisible;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the three ints with multiplier 31, then adds the flag's hash. For iconRes 1,
        // textRes 2, actionId 3 and flag true: ((1*31+2)*31+3)*31+1231 = 33037. A false flag adds
        // 1237 instead.
        return Boolean.hashCode(this.spaceIsVisible) + ((Integer.hashCode(this.iconRes) * 31 + Integer.hashCode(this.textRes)) * 31 + Integer.hashCode(this.actionId)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SettingsTabItemRow(iconRes=");
        sb.append(this.iconRes);
        sb.append(", textRes=");
        sb.append(this.textRes);
        sb.append(", actionId=");
        sb.append(this.actionId);
        sb.append(", spaceIsVisible=");
        return sb.append(this.spaceIsVisible).append(")").toString();
    }
}
