/*
 * An immutable SettingsRow2 entry with an id, a title and a subtitle. It has value equality over
 * all three ints.
 */
package app.home.model;



public final class SettingsActionRow extends SettingsRow2 {

    public final int id;
    public final int titleRes;
    public final int subtitleRes;


    public SettingsActionRow(int id, int titleRes, int subtitleRes) {
        // Every action row uses view type 0 under SettingsRow2.
        super(0);
        this.id = id;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other instanceof SettingsActionRow) {
            SettingsActionRow that = (SettingsActionRow) other;
            // Fields are compared in order id, titleRes, subtitleRes; the first mismatch returns
            // false.
            if (this.id != that.id)
                return false;
            if (this.titleRes != that.titleRes)
                return false;
            return this.subtitleRes == that.subtitleRes;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-multiplier fold as equals' field order. For id 1, titleRes 2 and
        // subtitleRes 3: (1*31+2)*31+3 = 1026.
        int result = Integer.hashCode(this.id) * 31;
        result = (result + Integer.hashCode(this.titleRes)) * 31;
        return Integer.hashCode(this.subtitleRes) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SectionHeader(");
        sb.append("id=").append(this.id).append(", ");
        sb.append("titleRes=").append(this.titleRes).append(", ");
        sb.append("subtitleRes=");
        return sb.append(this.subtitleRes).append(")").toString();
    }
}
