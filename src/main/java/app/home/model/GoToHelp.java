/*
 * A singleton settings event with no fields: every GoToHelp instance equals every other, and the
 * constant hash code keeps that consistent.
 */
package app.home.model;

public final class GoToHelp extends SettingsEvent {
    public static final GoToHelp instance = new GoToHelp();

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof GoToHelp))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1705264280;
    }

    @Override
    public final String toString() {
        return "GoToHelp";
    }
}
