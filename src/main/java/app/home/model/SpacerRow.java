/*
 * A spacer row whose shared instance uses view type 8. Equality ignores viewType.
 */
package app.home.model;

public final class SpacerRow extends SettingsRow {
    public static final SpacerRow instance = new SpacerRow(8);

    public SpacerRow(int i) {
        super(i);
    }

    @Override
    public final boolean equals(Object other) {
        // Any two SpacerRow objects are equal, even ones built with other view types.
        if (this == other) {
            return true;
        }
        if (other instanceof SpacerRow) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps every SpacerRow in one hash bucket, consistent with equals.
        return 9026136;
    }

    @Override
    public final String toString() {
        return "SettingsTabShareReferralRow";
    }
}
